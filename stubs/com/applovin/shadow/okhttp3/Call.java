// Stand-in for AppLovin's repackaged copy of OkHttp's Call (AppLovin's SDK is not served): one request.
package com.applovin.shadow.okhttp3;

public interface Call {
}
