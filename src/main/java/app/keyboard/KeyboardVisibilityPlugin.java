package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import c.a.c.a.c_2;

/**
 * Reports soft keyboard visibility on the "flutter_keyboard_visibility" event channel by watching
 * global layout passes of the activity's content view.
 */
public class KeyboardVisibilityPlugin
        implements io.flutter.embedding.engine.i.a_2, c_2.d_2, io.flutter.embedding.engine.i.c.a_2,
                ViewTreeObserver.OnGlobalLayoutListener {

    private c_2.b_2 eventSink;
    private View contentView;
    private boolean keyboardVisible;

    private void setupChannel(c.a.c.a.b_2 channel) {
        new c_2(channel, "flutter_keyboard_visibility").d(this);
    }

    /**
     * The listener stays registered until detachLayoutListener removes it and clears contentView.
     */
    private void attachLayoutListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void detachLayoutListener() {
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            contentView = null;
        }
    }

    // Drops the event sink; no further visibility events are sent.
    @Override
    public void a(Object arguments) {
        eventSink = null;
    }

    @Override
    public void b(io.flutter.embedding.engine.i.c.c_2 binding) {
        attachLayoutListener(binding.e());
    }

    // Registers the event channel on the binding's messenger.
    @Override
    public void c(io.flutter.embedding.engine.i.a_2.b_2 flutterPluginBinding) {
        setupChannel(flutterPluginBinding.b());
    }

    @Override
    public void d() {
        detachLayoutListener();
    }

    // Stores the sink that receives visibility events.
    @Override
    public void e(Object arguments, c_2.b_2 events) {
        eventSink = events;
    }

    @Override
    public void f(io.flutter.embedding.engine.i.c.c_2 binding) {
        attachLayoutListener(binding.e());
    }

    @Override
    public void g(io.flutter.embedding.engine.i.a_2.b_2 binding) {
        detachLayoutListener();
    }

    @Override
    public void h() {
        detachLayoutListener();
    }

    @Override
    public void onGlobalLayout() {
        // Skips layout callbacks that arrive while no content view is held.
        if (contentView == null) {
            return;
        }
        Rect screenSize = new Rect();
        contentView.getWindowVisibleDisplayFrame(screenSize);
        double heightRatio =
                ((double)screenSize.height()) / ((double)contentView.getRootView().getHeight());
        // The keyboard counts as shown when the visible frame is under 85% of the root height; a
        // 1500 px frame in a 2000 px root gives 0.75, so it is shown.
        boolean visible = heightRatio < 0.85;
        // Only changes are reported, so repeated layout passes with the same state send nothing.
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            // The state is tracked even without a sink, so a later listener gets only subsequent
            // changes.
            if (eventSink != null) {
                // Visibility is reported as 1 (shown) or 0 (hidden).
                eventSink.a(visible ? 1 : 0);
            }
        }
    }
}
