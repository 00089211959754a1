// Stand-in for Play services' task, which is not served here. It holds a finished result and calls
// the listener that matches it as that listener is added.
package b.a.a.a.f;

import android.app.Activity;

public class h_2<T> {
    private final T result;
    private final Exception exception;

    public h_2(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public h_2<T> b(Activity activity, b_2<T> listener) {
        if (exception == null) {
            listener.a(result);
        }
        return this;
    }

    public h_2<T> a(Activity activity, a_2 listener) {
        if (exception != null) {
            listener.a(exception);
        }
        return this;
    }
}
