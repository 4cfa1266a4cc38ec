package core

/**
 * Thrown when an int code has no matching branch.
 */
class InvalidValueException : RuntimeException()
