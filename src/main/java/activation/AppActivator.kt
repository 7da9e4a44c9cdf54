package activation

import android.app.Application
import com.facebook.appevents.AppEventsLogger

/**
 * Logs the app's activation with the app-events logger each time it comes to the front.
 */
object AppActivator {
    @JvmStatic
    fun activate(application: Application, applicationId: String?) {
        AppEventsLogger(application).a.N(null, "fb_mobile_activate_app")
    }
}
