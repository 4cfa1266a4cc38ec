// Stand-in for a library ad debug updater (f3.t0_2): b() turns ad debug logging on.
package f3;

import android.content.Context;

import c4.kw1;
import c4.l50;
import c4.m50;

public class t0_2 {
    private final Context context;

    public t0_2(Context context) {
        this.context = context;
    }

    public kw1 b() {
        synchronized (l50.b) {
            l50.c = true;
        }
        m50.f("Ad debug logging enabled for " + context.getPackageName() + ".");
        return new kw1(null);
    }
}
