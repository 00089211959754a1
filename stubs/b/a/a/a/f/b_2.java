// Stand-in for Play services' task success listener, which is not served here.
package b.a.a.a.f;

public interface b_2<T> {
    void a(T result);
}
