/*
 * Immutable media streaming settings: chunk size, streaming flag and minimum playable duration on
 * timeout. The constant 209715200 appears only in hashCode and toString, where it is labelled
 * mediaCacheDiskCleanUpLimit, so it never tells two instances apart.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import app.offerwall.action.StringUtils;

public final class MediaConfig {
    public final int chunkSize;
    public final boolean isStreamingEnabled;
    public final double minStreamingPlayableDurationOnTimeoutSecs;

    public MediaConfig(int chunkSize, boolean isStreamingEnabled, double minStreamingPlayableDurationOnTimeoutSecs) {
        this.chunkSize = chunkSize;
        this.isStreamingEnabled = isStreamingEnabled;
        this.minStreamingPlayableDurationOnTimeoutSecs = minStreamingPlayableDurationOnTimeoutSecs;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns its argument. So chunkSize times 31 goes to
        // StringUtils.combineHash with 31 and the flag; the duration hash is added, the sum is
        // multiplied by 31, and then the constant is added.
        return Integer.hashCode(209715200) + (Double.hashCode(this.minStreamingPlayableDurationOnTimeoutSecs) + StringUtils.combineHash(Integer.hashCode(this.chunkSize) * 31, 31, this.isStreamingEnabled)) * 31;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MediaConfig)) {
            return false;
        }
        MediaConfig that = (MediaConfig) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with Double.hashCode, so equal instances hash alike.
        return this.chunkSize == that.chunkSize && this.isStreamingEnabled == that.isStreamingEnabled && Double.compare(this.minStreamingPlayableDurationOnTimeoutSecs, that.minStreamingPlayableDurationOnTimeoutSecs) == 0;
    }

    @Override
    public final String toString() {
        return "MediaConfig(chunkSize=" + this.chunkSize + ", isStreamingEnabled=" + this.isStreamingEnabled + ", minStreamingPlayableDurationOnTimeoutSecs=" + this.minStreamingPlayableDurationOnTimeoutSecs + ", mediaCacheDiskCleanUpLimit=209715200)";
    }
}
