/*
 * Checks that the keyboard plug-in sends an event to a script listening on its channel only when
 * visibility changes. It must send nothing after the listener cancels and nothing while the
 * activity is detached for a configuration change. Each test gets a fresh Activity, messenger and
 * plug-in. The listener is added last, after both attachments, and events collects what it
 * receives, in order.
 */
package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Display;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyboardVisibilityPluginTest {
    private static final String CHANNEL = "flutter_keyboard_visibility";
    private final List<Object> events = new ArrayList<>();
    private Activity activity;
    private BinaryMessenger messenger;
    private KeyboardVisibilityPlugin plugin;
    private int height;

    @Before
    public void attach() {
        activity = Robolectric.setupActivity(Activity.class);
        // The height is taken before any change, so keyboard(false) restores the original display.
        height = ShadowDisplay.getDefaultDisplay().getHeight();
        messenger = new BinaryMessenger();
        plugin = new KeyboardVisibilityPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(messenger));
        plugin.onAttachedToActivity(new ActivityPluginBinding(activity));
        messenger.listen(CHANNEL, null, events::add);
    }

    // A shown keyboard is stood in for by a display of half the height.
    private void keyboard(boolean shown) {
        Display display = ShadowDisplay.getDefaultDisplay();
        shadowOf(display).setHeight(shown ? height / 2 : height);
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void reportsChanges() {
        keyboard(true);
        // This repeats the shown state, so it sends nothing; the three calls give just 1 for shown
        // and then 0 for hidden.
        keyboard(true);
        keyboard(false);
        assertEquals(Arrays.asList(1, 0), events);
    }

    @Test
    public void sendsNothingAfterCancel() {
        // This cancels through the registered handler directly, as the script's side would.
        messenger.cancel(CHANNEL, null);
        keyboard(true);
        assertEquals(Arrays.asList(), events);
    }

    @Test
    public void sendsNothingWhileDetached() {
        plugin.onDetachedFromActivityForConfigChanges();
        keyboard(true);
        assertEquals(Arrays.asList(), events);
        // The display returns to full height before reattaching, so the half-height layout
        // afterwards is a change and is reported once, as 1.
        keyboard(false);
        plugin.onReattachedToActivityForConfigChanges(new ActivityPluginBinding(activity));
        keyboard(true);
        assertEquals(Arrays.asList(1), events);
    }
}
