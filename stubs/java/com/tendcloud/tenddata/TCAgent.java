// Stand-in for TalkingData's analytics agent (com.tendcloud.tenddata.TCAgent), which no registry serves.
// It reports nothing to any server: errors the app hands in, and uncaught exceptions once asked to, go to the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

public class TCAgent {

    private static final String TAG = "TCAgent";

    private static volatile boolean reportUncaughtExceptions;
    private static boolean handlerInstalled;

    /** From the first call with true on, an uncaught exception is logged before the previous handler gets it. */
    public static synchronized void setReportUncaughtExceptions(boolean report) {
        reportUncaughtExceptions = report;
        if (report && !handlerInstalled) {
            handlerInstalled = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    if (reportUncaughtExceptions) {
                        Log.e(TAG, "uncaught exception in thread " + t.getName(), e);
                    }
                    if (previous != null) {
                        previous.uncaughtException(t, e);
                    }
                }
            });
        }
    }

    /** Reports a caught error, naming the screen or component it came from. */
    public static void onError(Context context, Throwable error) {
        String where = context == null ? "?" : context.getClass().getName();
        Log.e(TAG, "error in " + where, error);
    }
}
