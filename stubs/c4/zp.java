// Stand-in for a library flag (c4.zp): a says whether the developer-options setting is read for ad debug logging.
package c4;

public final class zp {
    public static final zp a = new zp(Boolean.TRUE);

    public volatile Object value;

    public zp(Object value) {
        this.value = value;
    }

    public Object e() {
        return value;
    }
}
