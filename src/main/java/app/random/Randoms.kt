/*
 * Shares one StorageRandom, and one BoundedRandom that draws bounded ints from it.
 */
package app.random

import java.io.Serializable

abstract class Randoms {

    class BoundedRandom: Randoms(), Serializable {
        fun randomInt(bound: Int): Int {
            // Returns 0 to bound-1, and bound must be positive.
            return implRandom.random.nextInt(bound)
        }
    }

    companion object {
        val implRandom: StorageRandom = StorageRandom()
        val boundedRandom: BoundedRandom = BoundedRandom()
    }
}
