// Stand-in for Play services' location entry point, which is not served here.
package com.google.android.gms.location;

import android.content.Context;

public class c_2 {
    /** The settings client over context. */
    public static i a(Context context) {
        return new i(context);
    }
}
