// Stand-in for a library ads logger (c4.m50), writing to the Android log.
package c4;

import android.util.Log;

public final class m50 {
    private static final String TAG = "Ads";

    public static void f(String message) {
        Log.i(TAG, message);
    }

    public static void h(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
