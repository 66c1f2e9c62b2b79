// Stand-in for Google Play services base: ConnectionResult, the reason handed to
// GoogleApiClient.OnConnectionFailedListener.
package com.google.android.gms.common;

public final class ConnectionResult {
}
