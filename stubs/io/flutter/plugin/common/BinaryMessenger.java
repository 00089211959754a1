// Stand-in for the app engine's messenger, which is not served here. It keeps each channel's
// stream handler; listen and cancel are the engine's side, a script listening on a channel.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, EventChannel.StreamHandler> handlers = new HashMap<>();

    void register(String channel, EventChannel.StreamHandler handler) {
        handlers.put(channel, handler);
    }

    public void listen(String channel, Object arguments, EventChannel.EventSink sink) {
        // Calls the handler directly; Flutter passes encoded messages through the engine.
        handlers.get(channel).onListen(arguments, sink);
    }

    public void cancel(String channel, Object arguments) {
        handlers.get(channel).onCancel(arguments);
    }
}
