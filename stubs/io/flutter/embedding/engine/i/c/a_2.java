// Stand-in for the app engine's activity-aware plug-in interface, which is not served here.
package io.flutter.embedding.engine.i.c;

public interface a_2 {
    void b(c_2 binding);

    void d();

    void f(c_2 binding);

    void h();
}
