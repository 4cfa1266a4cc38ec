// Stand-in for a library ad debug state (c4.l50): c says whether ad debug logging is on, guarded by b.
package c4;

public final class l50 {
    public static final Object b = new Object();

    public static boolean c;
}
