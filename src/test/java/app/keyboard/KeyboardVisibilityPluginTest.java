package app.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Display;

import c.a.c.a.b_2;
import io.flutter.embedding.engine.i.a_2;
import io.flutter.embedding.engine.i.c.c_2;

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
    private b_2 messenger;
    private KeyboardVisibilityPlugin plugin;
    private int height;

    @Before
    public void attach() {
        activity = Robolectric.setupActivity(Activity.class);
        height = ShadowDisplay.getDefaultDisplay().getHeight();
        messenger = new b_2();
        plugin = new KeyboardVisibilityPlugin();
        plugin.c(new a_2.b_2(messenger));
        plugin.b(new c_2(activity));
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
        keyboard(true);
        keyboard(false);
        assertEquals(Arrays.asList(1, 0), events);
    }

    @Test
    public void sendsNothingAfterCancel() {
        messenger.cancel(CHANNEL, null);
        keyboard(true);
        assertEquals(Arrays.asList(), events);
    }

    @Test
    public void sendsNothingWhileDetached() {
        plugin.d();
        keyboard(true);
        assertEquals(Arrays.asList(), events);
        keyboard(false);
        plugin.f(new c_2(activity));
        keyboard(true);
        assertEquals(Arrays.asList(1), events);
    }
}
