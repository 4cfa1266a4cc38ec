// Stand-in for a library flag registry (m4.u1_2), read through v1_2.b.
package m4;

public final class u1_2 {
}
