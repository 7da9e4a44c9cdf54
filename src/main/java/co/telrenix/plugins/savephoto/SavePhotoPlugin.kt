/*
 * Exposes a Capacitor plugin named SavePhoto with one method that reports whether the media
 * storage permissions for the running Android version look permanently denied. It picks a
 * permission pair by SDK level, checks each permission's grant state and rationale flag, and
 * resolves the call with one boolean. It never requests permissions itself.
 */
package co.telrenix.plugins.savephoto

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.annotation.Permission

import n2.ActivityCompat

import androidx.core.content.ContextCompat

/**
 * The two aliases match the two permission pairs the method chooses between by SDK level.
 */
@CapacitorPlugin(
    name = "SavePhoto",
    permissions =
        [
            Permission(
                alias = "publicStorage",
                strings =
                    [
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    ],
            ),
            Permission(
                alias = "publicStorage13Plus",
                strings =
                    [Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO],
            ),
        ],
)
class SavePhotoPlugin : Plugin() {

    @PluginMethod
    fun checkIsPermissionPermanentlyDenied(call: PluginCall) {
        // SDK 33 and up uses the per-media read permissions; older versions use the legacy
        // external storage pair.
        val permissions =
            if (Build.VERSION.SDK_INT >= 33) {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                )
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            }

        val returnObject = JSObject()

        // Starts false, so the result is true if any one permission in the pair meets the
        // condition, and it is never cleared once set.
        var denied = false

        for (permission in permissions) {
            val status = ContextCompat.checkSelfPermission(context, permission)

            val permissionStatus = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)

            // A permission counts as permanently denied only when it is not granted and ActivityCompat.shouldShowRequestPermissionRationale
            // returns false. A granted permission never sets the flag.
            if (status != PackageManager.PERMISSION_GRANTED && !permissionStatus) {
                denied = true
            }
        }

        returnObject.put("permanentlyDenied", denied)

        // The call always resolves and never rejects, even when nothing is denied.
        call.resolve(returnObject)
    }
}
