// Stand-in for Play services' task failure listener, which is not served here.
package b.a.a.a.f;

public interface a_2 {
    void a(Exception e);
}
