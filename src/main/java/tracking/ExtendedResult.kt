package tracking

/** The extended OAID answer (with the HMS version code) under the name OaidLoader's flow uses. */
typealias ExtendedResult = results.ExtendedOaidResult
