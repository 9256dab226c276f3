package app.util

import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

/**
 * Values that differ on every call, within and across processes.
 */
class NonceGenerator {
    private val counter = AtomicLong()
    private val prefix = UUID.randomUUID().toString()

    fun next(): Any = prefix + "_" + counter.incrementAndGet() + "_" + System.nanoTime()

    companion object {
        val instance = NonceGenerator()
    }
}
