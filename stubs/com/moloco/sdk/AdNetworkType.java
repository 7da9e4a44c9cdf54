// Stands in for Moloco's protobuf enum AdNetworkType (the SDK is not served): the mediation
// networks by their wire numbers, as AdNetworkConverter reads them.
package com.moloco.sdk;

import com.google.protobuf.Internal;

public enum AdNetworkType implements Internal.EnumLite {
    UNKNOWN(0),
    MAX(1),
    LEVEL_PLAY(2),
    UNRECOGNIZED(-1);

    private final int value;

    AdNetworkType(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }
}
