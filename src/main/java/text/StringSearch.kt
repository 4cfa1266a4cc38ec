package text

object StringSearch {
    @JvmStatic
    fun requireNonNegativeLimit(limit: Int) {
        require(limit >= 0) { "Limit must be non-negative, but was $limit" }
    }

    @JvmStatic
    fun indexOf(input: CharSequence, delimiter: String, startIndex: Int, ignoreCase: Boolean): Int =
        input.indexOf(delimiter, startIndex, ignoreCase)
}
