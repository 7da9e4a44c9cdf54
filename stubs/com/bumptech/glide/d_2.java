// Stand-in for static helpers of several SDKs merged under this name (the SDKs are not served): the
// Facebook SDK's current profile (y); androidx.core's typed parcelable read from a bundle (q); the in-app
// module's campaign data of a campaign's payload (A).
package com.bumptech.glide;

import android.os.Bundle;
import app.ui.MultiPurposeHolder;
import core.model.SdkInstance;
import zn.CampaignMeta;

public final class d_2 {

    private static Object currentProfile;

    private d_2() {}

    /** Sets the current Facebook profile (null logs it out). */
    public static synchronized void y(Object profile) {
        currentProfile = profile;
    }

    /** The parcelable under [key] when it is of [type], or null. */
    public static Object q(Bundle bundle, String key, Class<?> type) {
        return bundle.getParcelable(key, type);
    }

    /** The campaign data (id, name, context) the in-app listeners are given for a campaign's payload (a zn.CampaignMeta). */
    public static MultiPurposeHolder A(SdkInstance sdkInstance, Object payload) {
        CampaignMeta meta = (CampaignMeta) payload;
        return new MultiPurposeHolder(meta.getCampaignId(), meta.getCampaignName(), meta.getCampaignContext());
    }
}
