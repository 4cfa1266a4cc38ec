package ranges

open class Progression(@JvmField val first: Int, @JvmField val last: Int)
