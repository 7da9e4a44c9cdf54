/*
 * Opens a URL in a Custom Tab. If a client is bound, one session is created and reused. The intent
 * gets share state 1 and an optional colour. A browser package is then chosen from the services
 * that answer the Custom Tabs action. Before starting the intent, the launcher sets launched and
 * resets pendingState to index 0 and not ready.
 */
package browser

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import instances.SdkInstanceManager
import s.CustomTabsIntentBuilder
import s.CustomTabsClient
import s.CustomTabsSession

class CustomTabsLauncher(val context: Context) {
    var connection: LauncherCallback? = null
    val callback = LauncherCallback(this, 0)
    val pendingState = SdkInstanceManager()
    var client: CustomTabsClient? = null
    var packageName: String? = null
    var session: CustomTabsSession? = null
    var launched = false

    init {
        val handler = LauncherCallback(this, 23)
        pendingState.index = 0
        pendingState.ready = false
        pendingState.handler = handler
    }

    fun launch(url: Uri, color: Int?) {
        // With no bound client the builder gets a null session; with one, the session is created
        // on first launch and kept for later ones.
        val session = client?.let { client ->
            if (this.session == null) {
                this.session = client.newSession(SessionCallback(this))
            }
            this.session
        }

        val intentBuilder = CustomTabsIntentBuilder(session)
        intentBuilder.setShareState(1)

        // Forces the top byte to 0xFF, so 0x3366CC is stored as 0xFF3366CC and a colour given
        // without alpha is not transparent.
        color?.let { intentBuilder.defaultColorScheme.b = color or 0xFF000000.toInt() }

        val intent = intentBuilder.build()
        with(context) {
            // Finds the activity that would handle a VIEW of this URL by default, to match against
            // the services found below.
            val resolveInfo = packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, url), PackageManager.MATCH_DEFAULT_ONLY)

            val service = Intent().setAction("android.support.customtabs.action.CustomTabsService")
            val services = packageManager.queryIntentServices(service, 0)

            // Prefer the default browser when it offers Custom Tabs, else the first known supporting one
            var defaultPackage: String? = null
            var supportsTrustedWebActivityVersion2: String? = null
            for (currentInfo in services) {
                // Keeps only the first service whose package is listed in
                // DrawableLocals.supportedPackages.
                if (supportsTrustedWebActivityVersion2 == null && DrawableLocals.supportedPackages.contains(currentInfo.serviceInfo.packageName)) {
                    supportsTrustedWebActivityVersion2 = currentInfo.serviceInfo.packageName
                }

                if (currentInfo.serviceInfo.packageName == resolveInfo?.activityInfo?.packageName) {
                    defaultPackage = resolveInfo?.activityInfo?.packageName
                    break
                }
            }
            // If neither match is found the result is null, and setPackage(null) leaves the choice
            // of app to the system.
            this@CustomTabsLauncher.packageName = when {
                defaultPackage != null -> defaultPackage
                supportsTrustedWebActivityVersion2 != null -> supportsTrustedWebActivityVersion2
                else -> defaultPackage
            }
            // Tells the opened page that it was started from this app's package.
            intent.a.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + context.packageName))

            intent.a.setPackage(this@CustomTabsLauncher.packageName)
            launched = true
            // Same reset as in init, done again for every launch.
            pendingState.index = 0
            pendingState.ready = false
            intent.a(context, url)

        }
    }
}
