// Stand-in for Tapjoy's split web view (the offer-wall service's view can't be had): b answers a click on
// one of the dialogs it shows by closing that dialog.
package com.tapjoy;

import android.content.DialogInterface;

public class TJSplitWebView {
    public void b(DialogInterface dialog, int which) {
        if (dialog != null) dialog.dismiss();
    }
}
