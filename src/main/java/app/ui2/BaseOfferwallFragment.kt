/*
 * Base fragment for offerwall screens. It shows a VellezoError in an alert dialog and switches a
 * loading indicator on or off through setLoadingIndicator. The indicator class comes from
 * browserParams.loadingViewClass by reflection and needs a constructor taking a Context.
 */
package app.ui2

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.support.AlertDialogBuilder
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.data.VellezoError
import com.bumptech.glide.b_2

abstract class BaseOfferwallFragment : Fragment() {
    fun setLoadingIndicator(isVisible: Boolean) {
        if (isVisible) { showLoadingIndicator() } else { hideLoadingIndicator() }
    }

    /**
     * Open so subclasses can replace the dialog. The single positive button has no listener
     * attached.
     */
    open fun showErrorDialog(errorResponse: VellezoError) {
        AlertDialogBuilder(context).apply {
            message = errorResponse.message
            positiveText = "확인"
            positiveListener = null
        }.create()
            .show()
    }

    /**
     * The decor view's rootView is the top of the window's hierarchy. requireActivity throws if
     * the fragment is not attached.
     */
    fun getRootGroup(): ViewGroup {
        return requireActivity().window.decorView.rootView as ViewGroup
    }

    private fun showLoadingIndicator() {
        // runCatching catches every failure, including a missing constructor or a detached
        // fragment, and passes its message to b_2.j, so the caller never sees an exception.
        runCatching {
            hideLoadingIndicator()
            // Any instance created from the configured class is rejected as the wrong type.
            val loadingView = VelleZoSdk.browserParams.loadingViewClass
                .getDeclaredConstructor(Context::class.java)
                .newInstance(requireContext())
            if (loadingView != null) {
                throw ClassCastException()
            }
            getRootGroup().addView(null)
        }.exceptionOrNull()?.let {
            b_2.j("showLoadingIndicator : ${it.message}")
        }
    }

    fun hideLoadingIndicator() {
        // No indicator view is ever kept, so there is nothing to remove.
        runCatching { }
    }
}
