// Stand-in for the app engine's messenger, which is not served here. It keeps each channel's
// stream handler; listen and cancel are the engine's side, a script listening on a channel.
package c.a.c.a;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private final Map<String, c_2.d_2> handlers = new HashMap<>();

    void register(String channel, c_2.d_2 handler) {
        handlers.put(channel, handler);
    }

    public void listen(String channel, Object arguments, c_2.b_2 sink) {
        handlers.get(channel).e(arguments, sink);
    }

    public void cancel(String channel, Object arguments) {
        handlers.get(channel).a(arguments);
    }
}
