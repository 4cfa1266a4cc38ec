/*
 * Subclasses choose which Random instance callers draw from.
 */
package app.random

import java.util.Random

abstract class RandomSource {
    abstract val random: Random
}
