// Stand-in for Play services' API exception, which is not served here.
package com.google.android.gms.common.api;

public class b_2 extends Exception {
    private final int statusCode;

    public b_2(int statusCode) {
        super("status " + statusCode);
        this.statusCode = statusCode;
    }

    public int a() {
        return statusCode;
    }
}
