// Stand-in for Play services' location request, which is not served here: it keeps what it is given.
package com.google.android.gms.location;

public class LocationRequest {
    private int priority;
    private long interval;
    private long fastestInterval;

    public static LocationRequest b() {
        return new LocationRequest();
    }

    public LocationRequest f(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest e(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest d(long fastestInterval) {
        this.fastestInterval = fastestInterval;
        return this;
    }
}
