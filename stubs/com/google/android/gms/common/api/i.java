// Stand-in for Play services' resolvable API exception, which is not served here.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class i extends b_2 {
    private final Intent resolution;

    public i(int statusCode, Intent resolution) {
        super(statusCode);
        this.resolution = resolution;
    }

    /** Starts the resolution for a result with requestCode. */
    public void b(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startActivityForResult(resolution, requestCode);
    }
}
