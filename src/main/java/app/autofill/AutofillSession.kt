/*
 * Ties a Compose view and its AutofillTree to the platform AutofillManager, which is fetched from
 * the view's context.
 */
package app.autofill

import android.view.autofill.AutofillManager
import androidx.compose.ui.platform.AndroidComposeView
import retrofit2.Api26Impl

internal class AutofillSession(
    val view: AndroidComposeView,
    val autofillTree: AutofillTree,
) : AutofillHost {
    /**
     * Construction throws IllegalStateException when getSystemService returns null.
     */
    val autofillManager: AutofillManager =
        view.context.getSystemService(AutofillManager::class.java)
            ?: error("Autofill service could not be located.")

    init {
        Api26Impl.setImportantForAutofillYes(view)
    }
}
