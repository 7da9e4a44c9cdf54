// Stand-in for Google Play services' ApiExceptionMapper (Play services are not served): failures stay
// as the ApiException they are.
package com.google.android.gms.common.api.internal;

public class ApiExceptionMapper {
}
