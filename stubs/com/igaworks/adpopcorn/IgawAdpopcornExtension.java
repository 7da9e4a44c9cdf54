// Stand-in for Adpopcorn's SDK extension: the earnable reward info, summed from the offers the
// stand-in lists (see IgawAdpopcorn); it fails while no user id is set.
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.igaworks.adpopcorn.interfaces.IAPRewardInfoCallbackListener;
import org.json.JSONArray;

public class IgawAdpopcornExtension {

    public static void getEarnableTotalRewardInfo(Activity activity, IAPRewardInfoCallbackListener listener) {
        boolean known = IgawAdpopcorn.userId(activity) != null;
        JSONArray offers = IgawAdpopcorn.offers();
        long total = 0;
        for (int i = 0; i < offers.length(); i++) {
            total += offers.optJSONObject(i).optLong("reward");
        }
        int count = known ? offers.length() : 0;
        String reward = known ? String.valueOf(total) : "";
        new Handler(Looper.getMainLooper()).post(() -> listener.onEarnableTotalRewardInfo(known, count, reward));
    }
}
