package app.device

/** Removes the old device-id files (openudid.dat, ...) from these folders (ActionRunnable types 3 and 18). */
open class DeprecatedFileCleaner(@JvmField val directories: Array<String?>)
