package callback

/** Holds the callback that receives the OAuth result. */
class AuthCallbackHolder(@JvmField val callback: Any?)
