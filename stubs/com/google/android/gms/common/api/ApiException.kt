// Stand-in for Play services' ApiException (a sign-in service's, not served here).
package com.google.android.gms.common.api

/**
 * Built from a bare code here; Play services takes a Status.
 */
class ApiException(val statusCode: Int) : Exception("$statusCode: ")
