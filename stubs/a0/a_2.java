// Stand-in for a library result checker (a0.a_2): k logs a failed operation under its name.
package a0;

import c4.kw1;
import c4.m50;

public final class a_2 {
    public static void k(kw1 result, String name) {
        if (result.failure != null) {
            m50.h(name + " failed.", result.failure);
        }
    }
}
