// Stand-in for the app engine's event channel, which is not served here.
package c.a.c.a;

public class c_2 {
    private final c.a.c.a.b_2 messenger;
    private final String name;

    public c_2(c.a.c.a.b_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void d(d_2 handler) {
        messenger.register(name, handler);
    }

    /** The stream handler: e on listen, a on cancel. */
    public interface d_2 {
        void e(Object arguments, b_2 events);

        void a(Object arguments);
    }

    /** The event sink. */
    public interface b_2 {
        void a(Object event);
    }
}
