package app.device

/** An OAID answer of a provider: status (0 ok), the id (also readable as value) and whether tracking is limited. */
open class OaidResult(@JvmField val status: Int) {
    @JvmField
    var oaid: String? = null

    @JvmField
    var tracking: Boolean? = null

    var value: String?
        get() = oaid
        set(v) {
            oaid = v
        }
}
