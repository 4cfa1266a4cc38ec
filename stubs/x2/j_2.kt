// Stand-in for the ads SDK's load error (x2.j_2).
package x2

class j_2(code: Int, message: String) : a_2(code, message)
