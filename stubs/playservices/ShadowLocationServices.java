// Stand-in for the Play services app on the device, which Robolectric's device does not have: the
// library's settings client would bind to that app. The settings client given here checks the
// device's own LocationManager instead. Robolectric puts it in place (robolectric.properties).
package playservices;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LocationServices.class)
public class ShadowLocationServices {

    @Implementation
    public static SettingsClient getSettingsClient(Context context) {
        return new DeviceSettingsClient(context);
    }

    static class DeviceSettingsClient implements SettingsClient {
        private final Context context;

        DeviceSettingsClient(Context context) {
            this.context = context;
        }

        /**
         * Succeeds when location is on. Otherwise it fails with RESOLUTION_REQUIRED, resolved by
         * the location settings screen, on a device with a GPS provider, and with
         * SETTINGS_CHANGE_UNAVAILABLE without one.
         */
        @Override
        public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
            // The request is ignored here, and only the location switch and the provider list
            // decide; Play services checks the settings the request names.
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager.isLocationEnabled()) {
                // The result carries null location states; Play services fills them in.
                return Tasks.forResult(
                        new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)));
            }
            if (manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)) {
                PendingIntent settings = PendingIntent.getActivity(context, 0,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
                return Tasks.forException(new ResolvableApiException(
                        new Status(CommonStatusCodes.RESOLUTION_REQUIRED, null, settings)));
            }
            return Tasks.forException(
                    new ApiException(new Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
        }

        @Override
        public Task<Boolean> isGoogleLocationAccuracyEnabled() {
            // Throws here, as getApiKey does below; the real client answers both.
            throw new UnsupportedOperationException();
        }

        @Override
        public ApiKey<Api.ApiOptions.NoOptions> getApiKey() {
            throw new UnsupportedOperationException();
        }
    }
}
