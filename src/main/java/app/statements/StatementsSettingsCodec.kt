/*
 * nameOf(2) gives Premium; a mode outside 1 to 3 throws ArrayIndexOutOfBoundsException.
 */
package app.statements

/**
 * Stored names of the statement settings: 1 basic only, 2 premium only, 3 all.
 */
object StatementsSettingsCodec {
    private val names = arrayOf("Basic", "Premium", "All")

    fun nameOf(mode: Int): String = names[mode - 1]
}
