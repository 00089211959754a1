// Stand-in for Play services' location settings request, which is not served here: it keeps what
// it is given.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private final List<LocationRequest> requests;
    private final boolean alwaysShow;

    private d_2(List<LocationRequest> requests, boolean alwaysShow) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
    }

    /** The request's builder. */
    public static class a_2 {
        private final List<LocationRequest> requests = new ArrayList<>();
        private boolean alwaysShow;

        public a_2 a(LocationRequest request) {
            requests.add(request);
            return this;
        }

        public d_2 b() {
            return new d_2(new ArrayList<>(requests), alwaysShow);
        }

        public a_2 c(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }
    }
}
