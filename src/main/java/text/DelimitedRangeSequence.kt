/*
 * Yields each part's range lazily, one locator search per part.
 */
package text

/**
 * The index ranges of the parts between delimiters, empty parts included. An empty delimiter
 * matches before every char, so "ab" gives "", "a", "b", "". A positive limit caps the parts.
 */
class DelimitedRangeSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val locator: DelimiterLocator
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = iterator {
        var partStart = startIndex
        var searchIndex = startIndex
        var count = 1
        while (true) {
            // With limit 2, "a,b,c" split on "," yields 0..0, then stops searching and yields 2..4
            // for "b,c". count starts at 1, so a limit of 0 or less is never reached.
            val match = if (searchIndex > input.length || count == limit) null else locator.locate(input, searchIndex)
            if (match == null) {
                yield(IntRange(partStart, input.length - 1))
                break
            }
            yield(IntRange(partStart, match.first - 1))
            partStart = match.first + match.second
            // An empty match would be found again at the same index, so the search steps one char
            // on while the next part still starts at the match.
            searchIndex = partStart + if (match.second == 0) 1 else 0
            count++
        }
    }
}
