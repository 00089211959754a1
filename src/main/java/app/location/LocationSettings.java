/*
 * Checks whether location is usable for a high-accuracy request, and asks the user to change the
 * settings when Play services can resolve the problem. The constructor builds the settings client
 * and a fixed request once. checkLocationSettings reuses them and answers through ResultCallback
 * on the activity the context refers to.
 */
package app.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.LocationManager;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationSettings {

    /**
     * Must be an Activity, because checkLocationSettings casts it when it attaches listeners and
     * starts the resolution.
     */
    private Context context;
    private LocationManager locationManager;
    private LocationRequest locationRequest;
    private SettingsClient settingsClient;
    private LocationSettingsRequest settingsRequest;

    public LocationSettings(Context context) {
        this.context = context;

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        settingsClient = LocationServices.getSettingsClient(context);

        // High accuracy with a 10 s interval and 2 s fastest interval; these values are only used
        // in the settings check, since no updates are requested here.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(2000);
        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        // Asks Play services to always show the resolution dialog when one is needed.
        builder.setAlwaysShow(true);
        settingsRequest = builder.build();
    }

    /**
     * Only the GPS provider is checked; network location being on does not count.
     */
    public boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The callback may be null. With the GPS provider enabled it gets true at once. Otherwise it
     * gets true when the settings check succeeds, or false for SETTINGS_CHANGE_UNAVAILABLE.
     * RESOLUTION_REQUIRED only starts the resolution with request code 123456, and other codes give
     * no callback.
     */
    public void checkLocationSettings(final ResultCallback callback)
    {
        // When GPS is already on, Play services is not consulted.
        if (isGpsEnabled()) {
            if (callback != null)
                callback.onResult(true);
            return;
        }
        // Tying the listeners to the activity lets Play services drop them when that activity
        // stops.
        settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener((Activity) context, new OnSuccessListener<LocationSettingsResponse>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        if (callback != null)
                            callback.onResult(true);
                    }
                }).addOnFailureListener((Activity) context, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                int statusCode = ((ApiException) e).getStatusCode();
                switch (statusCode) {
                    // Resolvable: ask the user to change the settings.
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        // The user's choice comes back to the activity's onActivityResult with
                        // request code 123456, not to the callback.
                        try {
                            ((ResolvableApiException) e).startResolutionForResult((Activity) context, 123456);
                        } catch (IntentSender.SendIntentException sendEx) {
                            Log.i("ContentValues", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.e("ContentValues", "Location settings are inadequate, and cannot be " +
                                "fixed here. Fix in Settings.");
                        if (callback != null)
                            callback.onResult(false);
                        break;
                }
            }
        });
    }

    /**
     * Receives true when location settings are adequate, false when they cannot be fixed from
     * here.
     */
    public interface ResultCallback {
        void onResult(boolean value);
    }
}
