// Stand-in for Crashlytics crash reporting (com.crashlytics.sdk.android), which no registry
// serves: a logged exception goes to the device log instead of a server.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "Logged exception", throwable);
    }
}
