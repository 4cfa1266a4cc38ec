package ranges

/**
 * The ints from first to last, both included.
 */
class IntInterval(first: Int, last: Int) : Progression(first, last)
