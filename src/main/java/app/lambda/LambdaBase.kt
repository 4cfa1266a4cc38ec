/*
 * Makes serializable lambdas print their function type without the kotlin.jvm.functions package.
 */
package app.lambda

import java.io.Serializable

abstract class LambdaBase<out R> : Serializable {
    final override fun toString(): String = javaClass.genericInterfaces[0].toString().removePrefix("kotlin.jvm.functions.")
}
