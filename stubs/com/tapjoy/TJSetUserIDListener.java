// Stand-in for Tapjoy's TJSetUserIDListener: hears how Tapjoy.setUserID ended.
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String message);
}
