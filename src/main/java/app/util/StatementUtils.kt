package app.util

object StatementUtils {
    @JvmStatic
    fun <T> addAll(target: MutableCollection<in T>, items: Array<out T>): Boolean = target.addAll(items)
}
