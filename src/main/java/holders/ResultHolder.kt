package holders

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Holds a launcher until its result has come back.
 */
class ResultHolder(private val kind: Int) {
    var launcher: ActivityResultLauncher<Intent>? = null
}
