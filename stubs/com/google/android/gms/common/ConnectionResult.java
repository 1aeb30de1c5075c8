// Stand-in for Play services' ConnectionResult codes (the device's Play services are not rebuilt).
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
