/*
 * Each thread's Random is created by initialValue on that thread's first get, unless set ran there
 * earlier.
 */
package app.random

import java.util.Random

/**
 * Per-thread storage: each thread gets its own java.util.Random on its first get.
 */
class Storage<T> : ThreadLocal<T>() {
    @Suppress("UNCHECKED_CAST")
    override fun initialValue(): T = Random() as T
}
