/*
 * Shows no content of its own and turns events from AdDetailViewModel into actions: it starts
 * intents, opens an error dialog activity, shows toasts or finishes. onCreate subscribes to four
 * flows in lifecycleScope before starting the model's load, so emissions from load have
 * collectors. Opening and closing transitions are overridden to carry no animation.
 */
package co.vellezo.offerwall.ui.show

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import co.vellezo.offerwall.ui.activity.VellezoDialogActivity
import androidx.appcompat.app.AppCompatActivity as HostActivity
import app.offerwall.detail2.AdDetailViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import routing.ViewModelFactoryProducer

class AOShowActivity : HostActivity() {

    /**
     * The factory comes from ViewModelFactoryProducer, and the model outlives configuration
     * changes.
     */
    val viewModel: AdDetailViewModel by viewModels(factoryProducer = ViewModelFactoryProducer)

    private val lazyView by lazy { findViewById<View>(android.R.id.content) }

    companion object {

        @JvmStatic
        fun showErrorDialog(context: AOShowActivity, message: String) {
            // The message travels under ERROR_MESSAGE, and this activity finishes right after
            // starting the dialog.
            val errorIntent = Intent(context, VellezoDialogActivity::class.java)
            errorIntent.putExtra("ERROR_MESSAGE", message)
            errorIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            context.startActivity(errorIntent)
            context.finish()
        }
    }

    override fun finish() {
        super.finish()
        // On API 34 and above the close override type is passed. Older versions pass 0, which
        // applyTransition does not use there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            applyTransition(Activity.OVERRIDE_TRANSITION_CLOSE)
            return
        }
        applyTransition(0)
    }

    // Disables the open/close animation of this activity.
    fun applyTransition(overrideType: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // overrideType only takes effect on API 34 and above; the 0, 0 animation resources
            // mean no animation in both branches.
            overrideActivityTransition(overrideType, 0, 0)
            return
        }
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            applyTransition(Activity.OVERRIDE_TRANSITION_OPEN)
        } else {
            applyTransition(0)
        }

        // Null states are skipped and each non-null intent is started. catch finishes the activity
        // if the upstream flow throws, and collection stops when the lifecycle is destroyed.
        viewModel.uiState.filterNotNull()
            .onEach { intent -> startActivity(intent) }
            .catch { finish() }
            .launchIn(lifecycleScope)

        viewModel.errorMessages
            .onEach { message -> showErrorDialog(this, message) }
            .catch { finish() }
            .launchIn(lifecycleScope)

        viewModel.toastMessages
            .onEach { message -> Toast.makeText(this, message, Toast.LENGTH_SHORT).show() }
            .catch { finish() }
            .launchIn(lifecycleScope)

        // Each close event finishes the activity.
        viewModel.closeEvents
            .onEach { finish() }
            .catch { finish() }
            .launchIn(lifecycleScope)

        val model = viewModel
        // load runs in viewModelScope rather than lifecycleScope, and it is launched again on
        // every onCreate, including after recreation.
        model.viewModelScope.launch { model.load() }
    }
}
