package results

import app.device.OaidResult

/** An OAID answer with an extra number: the HMS version code of the Huawei service. */
open class ExtendedOaidResult(status: Int) : OaidResult(status) {
    var extra: Long? = null
}
