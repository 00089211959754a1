// Stand-in for the app engine's activity binding, which is not served here.
package io.flutter.embedding.engine.i.c;

import android.app.Activity;

public class c_2 {
    private final Activity activity;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    public Activity e() {
        return activity;
    }
}
