/*
 * values(3) gives [1, 2, 3], and ordinal maps each value back to its index, so 1 maps to 0.
 */
package app.modes

/**
 * Statement settings and language ids are ints numbered from 1; ordinal gives their zero-based
 * position.
 */
object StatementsMode {
    fun values(count: Int): IntArray = IntArray(count) { it + 1 }

    fun ordinal(value: Int): Int = value - 1
}
