// Stand-in for the ads SDK's ad error (x2.a_2).
package x2

open class a_2(val code: Int, val message: String)
