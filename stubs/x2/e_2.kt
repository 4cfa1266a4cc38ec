// Stand-in for the ads SDK's ad request (x2.e_2) and its builder (x2.e_2.a_2).
package x2

class e_2(val builder: a_2) {
    class a_2
}
