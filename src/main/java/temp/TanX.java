/*
 * Writes debug messages to the Android log under the tag "TanX".
 */
package temp;

import android.util.Log;

/**
 * 调试用的日志，tag 为 "TanX"
 */
public class TanX {

    public static void Log(String msg) {
        Log.d("TanX", String.valueOf(msg));
    }
}
