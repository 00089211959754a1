package app.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;

import b.a.a.a.f.a_2;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.c_2;
import com.google.android.gms.location.d_2;
import com.google.android.gms.location.e_2;
import com.google.android.gms.location.i;

/**
 * Checks whether location can be used and, if not, asks the settings client to resolve it.
 */
public class LocationSettings {

    private Context context;
    private LocationManager locationManager;
    private LocationRequest locationRequest;
    private i settingsClient;
    private d_2 settingsRequest;

    public LocationSettings(Context context) {
        this.context = context;

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        settingsClient = c_2.a(context);

        locationRequest =  LocationRequest.b();
        locationRequest.f(100);
        locationRequest.e(10000);
        locationRequest.d(2000);
        d_2.a_2 builder = new d_2.a_2().a(locationRequest);
        builder.c(true);
        settingsRequest = builder.b();
    }

    public boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The callback may be null. With the GPS provider enabled it gets true at once. Otherwise it
     * gets true when the settings check succeeds, or false for status 8502. Status 6 only starts
     * the resolution with request code 123456, and other codes give no callback.
     */
    public void checkLocationSettings(final ResultCallback callback)
    {
        if (isGpsEnabled()) {
            if (callback != null)
                callback.onResult(true);
            return;
        }
        // Both listeners cast context to Activity, so this class must be built with an Activity.
        settingsClient.j(settingsRequest)
                .b((Activity) context, new b.a.a.a.f.b_2<e_2>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void a(e_2 locationSettingsResponse) {
                        if (callback != null)
                            callback.onResult(true);
                    }
                }).a((Activity) context, new a_2() {
            @Override
            public void a(Exception e) {
                int statusCode = ((com.google.android.gms.common.api.b_2) e).a();
                switch (statusCode) {
                    // Resolvable: ask the user to change the settings.
                    case 6:
                        try {
                            ((com.google.android.gms.common.api.i) e).b((Activity) context, 123456);
                        } catch (IntentSender.SendIntentException sendEx) {
                            Log.i("ContentValues", "PendingIntent unable to execute request.");
                        }
                        break;
                    case 8502:
                        Log.e("ContentValues", "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.");
                        if (callback != null)
                            callback.onResult(false);
                        break;
                }
            }
        });
    }

    public interface ResultCallback {
        void onResult(boolean value);
    }
}
