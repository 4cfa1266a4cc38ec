/*
 * Declares one method, get, that hands out a value each time it is asked.
 */
package app.util2

/**
 * Supplies a value on request; null only when T is itself nullable.
 */
interface Provider<T> {
  fun get(): T
}
