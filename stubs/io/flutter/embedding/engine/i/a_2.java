// Stand-in for the app engine's plug-in interface, which is not served here.
package io.flutter.embedding.engine.i;

public interface a_2 {
    void c(b_2 binding);

    void g(b_2 binding);

    /** The binding the engine hands a plug-in: it gives the engine's messenger. */
    class b_2 {
        private final c.a.c.a.b_2 messenger;

        public b_2(c.a.c.a.b_2 messenger) {
            this.messenger = messenger;
        }

        public c.a.c.a.b_2 b() {
            return messenger;
        }
    }
}
