// Stand-in for Sentry's SentryLogcatAdapter (io.sentry:sentry-android-core, an AAR): writes to
// logcat, as the real one does before it records a breadcrumb.
package io.sentry.android.core;

import android.util.Log;

public final class SentryLogcatAdapter {
    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }
}
