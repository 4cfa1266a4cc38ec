package text

/**
 * Finds the first of several delimiters from a given index.
 */
class DelimiterLocator(private val delimiters: List<String>, private val ignoreCase: Boolean) {
    /**
     * The index and length of the next delimiter at or after startIndex, or null.
     */
    fun locate(input: CharSequence, startIndex: Int): Pair<Int, Int>? =
        input.findAnyOf(delimiters, startIndex, ignoreCase)?.let { it.first to it.second.length }
}
