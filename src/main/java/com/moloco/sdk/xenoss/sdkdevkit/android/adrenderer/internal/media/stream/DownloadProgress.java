/*
 * Immutable pair of downloaded and total byte counts, compared by value. Nothing checks that
 * either count is non-negative or that the downloaded count stays within the total.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

import app.common2.SdkUtils;

public final class DownloadProgress {
    public final long bytesDownloaded;
    public final long totalBytes;

    public DownloadProgress(long bytesDownloaded, long totalBytes) {
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
    }

    @Override
    public final String toString() {
        // The text starts with Progress( rather than the class name. SdkUtils.appendAndClose
        // receives totalBytes and the closing parenthesis.
        return SdkUtils.appendAndClose(new StringBuilder("Progress(bytesDownloaded=").append(this.bytesDownloaded).append(", totalBytes="), this.totalBytes, ')');
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DownloadProgress)) {
            return false;
        }
        DownloadProgress that = (DownloadProgress) other;
        return this.bytesDownloaded == that.bytesDownloaded && this.totalBytes == that.totalBytes;
    }

    @Override
    public final int hashCode() {
        // For bytesDownloaded 10 and totalBytes 100 this gives 10 × 31 + 100 = 410, since
        // Long.hashCode of a small non-negative value equals the value.
        return Long.hashCode(this.totalBytes) + (Long.hashCode(this.bytesDownloaded) * 31);
    }
}
