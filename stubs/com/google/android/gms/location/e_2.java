// Stand-in for Play services' location settings response, which is not served here.
package com.google.android.gms.location;

public class e_2 {
}
