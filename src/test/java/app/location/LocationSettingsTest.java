package app.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationSettingsTest {
    private final List<Boolean> results = new ArrayList<>();
    private Activity activity;
    private ShadowLocationManager locations;
    private LocationSettings settings;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        settings = new LocationSettings(activity);
    }

    @Test
    public void checksSettings() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(settings.isGpsEnabled());
        settings.checkLocationSettings(results::add);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(settings.isGpsEnabled());
        // This still gives true, because the check looks at the location switch, not at the GPS
        // provider that was just turned off.
        settings.checkLocationSettings(results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, true), results);
    }

    @Test
    public void locationOffStartsSettingsScreen() {
        locations.setLocationEnabled(false);
        settings.checkLocationSettings(results::add);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.intent.getAction());
        assertEquals(123456, started.requestCode);
        // Starting the settings screen takes the place of a callback, so nothing has been reported
        // yet.
        assertEquals(Arrays.asList(), results);
    }

    @Test
    public void withoutGpsGivesFalse() {
        locations.setLocationEnabled(false);
        locations.removeProvider(LocationManager.GPS_PROVIDER);
        settings.checkLocationSettings(results::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(false), results);
    }
}
