/*
 * Generic two-input contract: combine takes a P1 and a P2 and returns one R.
 */
package app.util2

interface BinaryMapper<P1, P2, R> {
  fun combine(p1: P1, p2: P2): R
}
