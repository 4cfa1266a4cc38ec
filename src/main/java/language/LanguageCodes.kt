/*
 * Numbers the stored language codes from 1: ids gives 1 to 8, and code(3) reads index 2, en.
 */
package language

/**
 * Language ids 1 to 8 and their stored codes; id 1 follows the device.
 */
object LanguageCodes {
    private val codes = arrayOf("Default", "sv", "en", "da", "nb", "de", "es", "pt")

    fun ids(): List<Int> = (1..codes.size).toList()

    fun code(id: Int): String = codes[id - 1]
}
