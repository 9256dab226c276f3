package tracking

import results.ExtendedOaidResult

/** The same extended OAID answer under the name OaidLoader's flow uses. */
class ExtendedResult(status: Int) : ExtendedOaidResult(status)
