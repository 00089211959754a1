// Stand-in for Play services' location settings client, which is not served here. It checks the
// device's own LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import b.a.a.a.f.h_2;
import com.google.android.gms.common.api.b_2;

public class i {
    private final Context context;

    i(Context context) {
        this.context = context;
    }

    /**
     * Succeeds when location is on. Otherwise it fails with status 6, resolvable through the
     * location settings screen, on a device with a GPS provider, and with status 8502 without one.
     */
    public h_2<e_2> j(d_2 request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager.isLocationEnabled()) {
            return new h_2<>(new e_2(), null);
        }
        if (manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
            return new h_2<>(null, new com.google.android.gms.common.api.i(6,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
        }
        return new h_2<>(null, new b_2(8502));
    }
}
