// Stand-in for the Play Billing library's logging and service-answer helpers.
package billingsupport;

import android.os.Bundle;
import android.util.Log;

public final class BillingLogger {
    private BillingLogger() {
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logException(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** The answer's RESPONSE_CODE (0 when absent); 6, an error, when there is no answer. */
    public static int getResponseCode(Bundle answer, String tag) {
        if (answer == null) {
            logWarning(tag, "Unexpected null bundle received!");
            return 6;
        }
        return answer.getInt("RESPONSE_CODE", 0);
    }

    /** The answer's DEBUG_MESSAGE, empty when there is none. */
    public static String getDebugMessage(Bundle answer, String tag) {
        if (answer == null) {
            logWarning(tag, "Unexpected null bundle received!");
            return "";
        }
        return answer.getString("DEBUG_MESSAGE", "");
    }
}
