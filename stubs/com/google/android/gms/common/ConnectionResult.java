// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult: the served play-services client
// only talks to the Google Play services app, which no machine here has. This stand-in never fails to connect, so
// the result only exists as the type OnConnectionFailedListener receives.
package com.google.android.gms.common;

public class ConnectionResult {
}
