package app.billing

import android.content.Context
import android.content.pm.ApplicationInfo
import deeplink.DrawableLocals

/**
 * Preinstall data for the deep-link instance: an app that came with the system image is reported
 * as preinstalled, with the package that installed it when one is known.
 */
object BillingManager {
    @JvmStatic
    fun attach(instance: DrawableLocals?, context: Context) {
        if (instance == null) {
            return
        }
        if ((context.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
            @Suppress("DEPRECATION")
            val installer = context.packageManager.getInstallerPackageName(context.packageName)
            instance.addInstrumentationData("preinstall_partner", installer ?: "system")
        }
    }
}
