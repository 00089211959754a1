/*
 * Reports whether the soft keyboard is shown to Flutter over the "flutter_keyboard_visibility"
 * event channel. Attaching to the engine registers the channel, and attaching or reattaching to an
 * activity adds a global layout listener on its content view. Each detach removes that listener.
 * onListen and onCancel set and clear the sink. On every layout pass the visible frame height is
 * compared with the root view height, and only a change of state is sent as 1 or 0.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;

public class KeyboardVisibilityPlugin
        implements FlutterPlugin, EventChannel.StreamHandler, ActivityAware,
                ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Null until onListen and after onCancel, so onGlobalLayout checks it before each send.
     */
    private EventChannel.EventSink eventSink;
    /**
     * Set only while attached to an activity; onGlobalLayout returns early while it is null.
     */
    private View contentView;
    /**
     * Last reported state, false at first, so a hidden keyboard produces no event until it has
     * been shown once.
     */
    private boolean keyboardVisible;

    private void setupChannel(BinaryMessenger messenger) {
        new EventChannel(messenger, "flutter_keyboard_visibility").setStreamHandler(this);
    }

    private void attachLayoutListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void detachLayoutListener() {
        // The null check lets detach run more than once, for example activity detach followed by
        // engine detach.
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            contentView = null;
        }
    }

    // Drops the event sink; no further visibility events are sent.
    @Override
    public void onCancel(Object arguments) {
        eventSink = null;
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        attachLayoutListener(binding.getActivity());
    }

    // Registers the event channel on the binding's messenger.
    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        setupChannel(flutterPluginBinding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        detachLayoutListener();
    }

    // Stores the sink that receives visibility events.
    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        attachLayoutListener(binding.getActivity());
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        detachLayoutListener();
    }

    @Override
    public void onDetachedFromActivity() {
        detachLayoutListener();
    }

    @Override
    public void onGlobalLayout() {
        if (contentView == null) {
            return;
        }
        Rect screenSize = new Rect();
        contentView.getWindowVisibleDisplayFrame(screenSize);
        // Example: a visible frame 1200 px high on a 2000 px root view gives 0.6.
        double heightRatio =
                (double) screenSize.height() / contentView.getRootView().getHeight();
        // Below 0.85 the keyboard counts as shown, so 0.6 means visible and 0.9 means hidden.
        boolean visible = heightRatio < 0.85;
        // Only changes are reported, so repeated layout passes with the same state send nothing.
        if (visible != keyboardVisible) {
            keyboardVisible = visible;
            if (eventSink != null) {
                // Visibility is reported as 1 (shown) or 0 (hidden).
                eventSink.success(visible ? 1 : 0);
            }
        }
    }
}
