// Stand-in for Google Play services' com.google.android.gms.common.api.Api (see GoogleApiClient): a token naming an
// API that a GoogleApiClient is built with, such as LocationServices.API.
package com.google.android.gms.common.api;

public final class Api {
}
