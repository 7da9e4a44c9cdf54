// Stand-in for the Facebook SDK's feature names (the Facebook SDK is not served): the report kinds
// its instrumentation checks.
package com.facebook.internal;

public enum Feature {
    CrashReport,
    ErrorReport,
    AnrReport
}
