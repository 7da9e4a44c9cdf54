// Stands in for Firebase Auth's sign-in hook (obfuscated package; not served): a completed sign-in
// is written to the log.
package authflow

import android.content.Context
import android.util.Log

object AuthSync {
    @JvmStatic
    fun onSignedIn(context: Context) {
        Log.i("FirebaseAuth", "Signed in for " + context.packageName)
    }
}
