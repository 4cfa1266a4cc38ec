/*
 * Generic one-input contract: map converts a single P1 value into an R.
 */
package app.util2

interface Mapper<P1, R> {
  fun map(p1: P1): R
}
