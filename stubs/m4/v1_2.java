// Stand-in for a library holder (m4.v1_2) of the shared u1_2 registry.
package m4;

public final class v1_2 {
    public static final u1_2 b = new u1_2();
}
