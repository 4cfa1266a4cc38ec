/*
 * Reads its Random from a Storage on every access, not just once.
 */
package app.random

import java.util.Random

class StorageRandom: RandomSource() {
    val storage: Storage<Random> = Storage()
    override val random: Random
        get() = storage.get()
}
