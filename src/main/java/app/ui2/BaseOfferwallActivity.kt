/*
 * Base activity for offerwall screens. It applies a theme and edge-to-edge layout and passes
 * window insets to subclasses through setupContent. SDK app and user parameters go into the
 * saved-state bundle and are read back in onCreate on recreation, and the SDK is initialized again
 * only when applicationContextRef is null. When light system bars are requested, onPostCreate
 * builds an appearance controller chosen by API level.
 */
package app.ui2

import android.graphics.Insets
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.activity.EdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.offerwall.routing.PreferenceStore
import app.inapp2.SoftKeyboardController
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.R
import com.bumptech.glide.b_2
import com.facebook.appevents.i_2
import ui.animation.InsetsControllerAppearance
import ui.animation.LightBarFlagsAppearance

abstract class BaseOfferwallActivity : AppCompatActivity() {

    private val rootView: View by lazy { findViewById<View>(android.R.id.content) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it is in place when the base class sets up the
        // window.
        setTheme(R.style.Vellezo_AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
        EdgeToEdge.enable(this)
        savedInstanceState?.let {
            // Only bundles written by onSaveInstanceState carry APP_ID. Any exception during
            // restore is caught and its message passed to b_2.j, so a failed restore does not stop
            // creation.
            if (it.containsKey("APP_ID")) {
                try {
                    val appId = it.getString("APP_ID")
                    // An SDK still holding a context in this process is not initialized twice.
                    if (VelleZoSdk.applicationContextRef == null) {
                        VelleZoSdk.initialize(applicationContext, appId)
                    }

                    restoreUserInfo(it)
                    restorePubAppModule(it)
                } catch (e: Exception) {
                    b_2.j("Vellezo Restore Error : ${e.message}")
                }
            }
        }
    }

    abstract fun setupContent(content: Insets)

    final override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Returning CONSUMED keeps the insets from being dispatched further, so the content gets
        // them only through setupContent.
        rootView.setOnApplyWindowInsetsListener { _, insets ->
            setupContent(insets.getInsets(143))
            WindowInsets.CONSUMED
        }

        if (VelleZoSdk.browserParams.lightSystemBars.not()) return
        if (window == null) return

        // API 30 and up gets InsetsControllerAppearance with 1, API 26 to 29 gets
        // LightBarFlagsAppearance, and older versions get InsetsControllerAppearance with 0.
        val insetsController: i_2 = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                InsetsControllerAppearance(
                    window,
                    SoftKeyboardController(window.decorView),
                    1
                )
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                LightBarFlagsAppearance(
                    window,
                    SoftKeyboardController(window.decorView),
                    0
                )
            }
            else -> {
                InsetsControllerAppearance(
                    window,
                    SoftKeyboardController(window.decorView),
                    0
                )
            }
        }
        insetsController.z(true)
        insetsController.y(true)
    }

    /**
     * Subclasses cannot override this. The keys written here must match those read in onCreate and
     * restoreUserInfo.
     */
    final override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("APP_ID", VelleZoSdk.params.appId)
        outState.putString("UID", VelleZoSdk.params.userId)
        outState.putString("GENDER", VelleZoSdk.params.gender.code)
        outState.putInt("BIRTH_YEAR", VelleZoSdk.params.birthYear)
        super.onSaveInstanceState(outState)
    }

    /**
     * Up navigation is routed through onBackPressed, so it acts like the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    companion object {
        /**
         * A missing UID or GENDER leaves the current value in place.
         */
        fun restoreUserInfo(it: Bundle) {
            val uid = it.getString("UID", null)
            uid?.let { userId -> VelleZoSdk.params.userId = userId }

            val gender = it.getString("GENDER", null)
            gender?.let { genderValue ->
                VelleZoSdk.params.gender =
                    PreferenceStore.fromValue(genderValue)
            }

            // A bundle without BIRTH_YEAR still overwrites birthYear, setting it to 1800.
            val birthYear = it.getInt("BIRTH_YEAR", 1800)
            VelleZoSdk.params.birthYear = birthYear
        }

        fun restorePubAppModule(it: Bundle) {
            it.getString("PUB_APP_MODULE_CLASS_NAME", null)?.also { className ->
                try {
                    // No module type is available, so any created instance fails the cast.
                    if (Class.forName(className).getDeclaredConstructor().newInstance() != null) {
                        throw ClassCastException()
                    }
                } catch (e: Exception) {
                    b_2.j("setPubAppModule Error : ${e.message}")
                }
            }
        }
    }
}
