// Stand-in for a library flag holder (h4.ub): r supplies the flags whose zza() value AppUtils.zza_2 returns.
package h4;

public final class ub {
    public static final ub r = new ub();

    private final Flags flags = new Flags();

    public Flags zza_4() {
        return flags;
    }

    public static final class Flags {
        /** The flag value; off until set. */
        public volatile Object value = Boolean.FALSE;

        public Object zza() {
            return value;
        }
    }
}
