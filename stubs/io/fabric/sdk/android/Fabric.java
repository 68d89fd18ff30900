// Stand-in for Fabric (io.fabric.sdk.android), the crash reporting host, which no registry serves.
// Starting it with kits does nothing; no report is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
