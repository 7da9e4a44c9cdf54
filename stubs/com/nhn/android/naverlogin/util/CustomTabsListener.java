// Stand-in for the Naver login SDK's custom-tab listener (not served): hears the login result
// intent, null when the user left the login page.
package com.nhn.android.naverlogin.util;

import android.content.Intent;

public interface CustomTabsListener {
    void onReceive(Intent intent);
}
