// Stand-in for the Facebook SDK's ANR report callback (the Facebook SDK is not served): registered
// with the ANR watcher, which the stand-in never runs.
package com.facebook.appevents;

public final class AnrReportCallback {
}
