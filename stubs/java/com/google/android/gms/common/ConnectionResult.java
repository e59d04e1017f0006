// Stand-in for the Google Play services SDK (a host this machine lacks): named only as a callback parameter type.
package com.google.android.gms.common;

public final class ConnectionResult {
}
