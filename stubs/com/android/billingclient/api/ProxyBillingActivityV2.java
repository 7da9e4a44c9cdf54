// Stand-in for Play Billing's alternative-billing dialog screen (not served): d receives the
// dialog's result, handed back by the app's result callback, which then finishes the screen.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver d;
}
