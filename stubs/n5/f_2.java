// Stand-in for a library bar view (n5.f_2) whose offset AppUtils.updateParentOffset recomputes.
package n5;

import android.view.View;

public class f_2 {

    public final Layout q = new Layout();

    private final View view;

    public f_2(View view) {
        this.view = view;
    }

    /**
     * Applies q.m, the summed elevation of the anchor's ancestors, as the bar's elevation.
     */
    public void w() {
        view.setElevation(q.m);
    }

    public static class Layout {
        /** Offset behaviour; the offset is kept only when it is set with its a flag on. */
        public e5.a_2 b;
        public float m;
    }
}
