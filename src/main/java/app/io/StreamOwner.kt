package app.io

/** An object whose handles are released under its lock. */
interface StreamOwner

/** A resource handle. */
interface StreamHandle {
    fun release()
}
