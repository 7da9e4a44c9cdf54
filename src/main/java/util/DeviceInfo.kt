/*
 * Exposes the device's Android API level, read once, as a static Java field.
 */
package util

import android.os.Build

object DeviceInfo {
    @JvmField
    val sdkInt = Build.VERSION.SDK_INT
}
