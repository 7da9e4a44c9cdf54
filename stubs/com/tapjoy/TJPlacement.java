// Stand-in for Tapjoy's TJPlacement: the offer-wall service can't be had, so requesting content
// while connected makes the placement's content ready locally; showing it reports its dismissal
// and uses the content up. Events reach the listener on the main thread.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

public class TJPlacement {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String name;
    private final TJPlacementListener listener;
    private boolean contentReady;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    public TJPlacementListener getListener() {
        return listener;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void requestContent() {
        main.post(() -> {
            if (!Tapjoy.isConnected()) {
                listener.onRequestFailure(this, new TJError(-1, "Tapjoy is not connected"));
                return;
            }
            contentReady = true;
            listener.onContentReady(this);
        });
    }

    public void showContent() {
        main.post(() -> {
            if (!contentReady) {
                return;
            }
            contentReady = false;
            listener.onContentDismiss(this);
        });
    }
}
