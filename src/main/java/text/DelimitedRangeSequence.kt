package text

import ranges.IntInterval

/**
 * The index ranges of the parts between delimiters, empty parts included. An empty delimiter
 * matches before every char, so "ab" gives "", "a", "b", "". A positive limit caps the parts.
 */
class DelimitedRangeSequence(
    private val input: CharSequence,
    private val startIndex: Int,
    private val limit: Int,
    private val locator: DelimiterLocator
) : Sequence<IntInterval> {
    override fun iterator(): Iterator<IntInterval> = iterator {
        var partStart = startIndex
        var searchIndex = startIndex
        var count = 1
        while (true) {
            val match = if (searchIndex > input.length || count == limit) null else locator.locate(input, searchIndex)
            if (match == null) {
                yield(IntInterval(partStart, input.length - 1))
                break
            }
            yield(IntInterval(partStart, match.first - 1))
            partStart = match.first + match.second
            searchIndex = partStart + if (match.second == 0) 1 else 0
            count++
        }
    }
}
