package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Display;

import app.connection.ConnectionManager;
import app.keyboard.KeyboardVisibilityPlugin;
import app.location.LocationSettings;
import app.printer.device.PrinterDevice;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDisplay;

/**
 * Does the host's part: the engine, the Activity and the app that opens the printer connection.
 * The stand-in printer must listen on the port given by the system property printer.port.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);

        // 1. The engine attaches the keyboard plug-in and a script listens on its channel.
        BinaryMessenger messenger = new BinaryMessenger();
        KeyboardVisibilityPlugin plugin = new KeyboardVisibilityPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(messenger));
        plugin.onAttachedToActivity(new ActivityPluginBinding(activity));
        // listen calls the stream handler registered under this channel name, so the plug-in must
        // be attached first; with no handler registered, the lookup gives null and the call
        // throws.
        messenger.listen("flutter_keyboard_visibility", null,
                event -> System.out.println("keyboard: event " + event));
        Display display = ShadowDisplay.getDefaultDisplay();
        int height = display.getHeight();
        // Half the height stands for a shown keyboard and full height for a hidden one, so the
        // listener should print a shown event and then a hidden one.
        for (int h : new int[] {height / 2, height}) {
            System.out.println("keyboard: display height " + h);
            shadowOf(display).setHeight(h);
            // Changing the shadow height notifies no one by itself; the global-layout dispatch is
            // what lets view-tree listeners see the new size.
            activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        }

        // 2. Location settings, with GPS on, then with location off.
        LocationSettings settings = new LocationSettings(activity);
        System.out.println("location: isGpsEnabled " + settings.isGpsEnabled());
        settings.checkLocationSettings(ok -> System.out.println("location: check gives " + ok));
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setLocationEnabled(false);
        System.out.println("location: location off, isGpsEnabled " + settings.isGpsEnabled());
        settings.checkLocationSettings(ok -> System.out.println("location: check gives " + ok));
        // Check results are delivered on the main looper, so nothing from either check prints, and
        // nothing is started, until the looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        // If no activity was started for a result, this gives null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("location: started " + started.intent + " for request " + started.requestCode);

        // 3. A label with a small bitmap, then the printer's status.
        ConnectionManager.getInstance().open("localhost", Integer.getInteger("printer.port"));
        Bitmap bitmap = Bitmap.createBitmap(12, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int i = 0; i < 6; i++) {
            bitmap.setPixel(i, i, Color.BLACK);
            bitmap.setPixel(11 - i, i, Color.BLACK);
        }
        PrinterDevice printer = new PrinterDevice();
        printer.appendLabelBox(0, 200, 200, 210, 1);
        printer.setSenseMode(0);
        printer.printBitmap(bitmap, 10, 20);
        printer.finish();
        System.out.println("printer: readStatus " + printer.readStatus() + ", getStatus " + printer.getStatus());
        // The manager is a process-wide singleton, so without this the socket would outlive the
        // test.
        ConnectionManager.getInstance().close();
    }
}
