package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import co.vellezo.offerwall.data.AOVideoAd;
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity;

/**
 * Static helpers of several parts of the app.
 */
public final class c_2 {

    private c_2() {
    }

    /**
     * An int size packed as width (high 32 bits) and height (low 32 bits), packed again as two
     * floats the same way.
     */
    public static long P(long intSize) {
        float width = (int) (intSize >> 32);
        float height = (int) intSize;
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
    }

    /** Whether the current Facebook access token is there and not expired. */
    public static boolean A() {
        com.facebook.AccessToken current = com.facebook.AccessTokenManager.f.getInstance().getCurrentAccessToken();
        return current != null && !current.isExpired();
    }

    /** Makes the activity's toolbar [toolbarId] its action bar and hands that bar to [setup]. */
    public static void M(AppCompatActivity activity, int toolbarId, Function1<? super ActionBar, Unit> setup) {
        Toolbar toolbar = activity.findViewById(toolbarId);
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            setup.invoke(actionBar);
        }
    }

    /** Shows [fragment] in the activity's container [containerId]. */
    public static void J(FragmentActivity activity, Fragment fragment, int containerId) {
        activity.getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * A video ad's detail screen: the ad's id, where it was opened from, its video's orientation
     * (VideoOrientation's name) and, when at hand, the ad itself.
     */
    public static Intent x(Context context, int adId, String from, String videoType, AOVideoAd videoAd) {
        Intent intent = new Intent(context, OfwVideoDetailActivity.class)
                .putExtra("adId", adId)
                .putExtra("from", from)
                .putExtra(OfwVideoDetailActivity.VIDEO_TYPE, videoType);
        if (videoAd != null) {
            intent.putExtra(OfwVideoDetailActivity.VIDEO_AD, videoAd);
        }
        return intent;
    }
}
