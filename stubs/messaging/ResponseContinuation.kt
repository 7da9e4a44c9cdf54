// Stands in for Firebase Messaging's RPC response step (obfuscated package; not served): the
// response bundle is the result.
package messaging

import android.os.Bundle
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object ResponseContinuation {
    @JvmField
    val instance = SuccessContinuation<Bundle, Bundle> { response: Bundle? -> Tasks.forResult(response) }
}
