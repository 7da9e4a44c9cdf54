// Stand-in for Tapjoy's TJConnectListener: hears how Tapjoy.connect ended.
package com.tapjoy;

public abstract class TJConnectListener {

    public void onConnectSuccess() {}

    public void onConnectFailure(int code, String message) {}
}
