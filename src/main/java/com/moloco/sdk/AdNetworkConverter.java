/*
 * Maps int values stored in a protobuf list to AdNetworkType constants so that an int-backed
 * repeated field reads as enums.
 */
package com.moloco.sdk;

import com.google.protobuf.Internal;

public final class AdNetworkConverter implements Internal.ListAdapter.Converter {
    public AdNetworkConverter() {
    }

    @Override
    public final Object convert(Object obj) {
        AdNetworkType adNetworkType;
        // obj must be a non-null Integer.
        int i = (Integer) obj;
        if (i != 0) {
            if (i == 1) {
                adNetworkType = AdNetworkType.MAX;
            } else if (i != 2) {
                adNetworkType = null;
            } else {
                adNetworkType = AdNetworkType.LEVEL_PLAY;
            }
        } else {
            adNetworkType = AdNetworkType.UNKNOWN;
        }
        // Values outside 0 to 2, such as 7, fall through to null and come back as UNRECOGNIZED.
        return adNetworkType == null ? AdNetworkType.UNRECOGNIZED : adNetworkType;
    }
}
