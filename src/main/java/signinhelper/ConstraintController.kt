package signinhelper

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

/**
 * The saved Google sign-in: the options and the account of the last sign-in, until sign-out.
 * Callers lock the instance while they read it.
 */
class ConstraintController private constructor() {
    var savedOptions: GoogleSignInOptions? = null
        private set
    var savedAccount: GoogleSignInAccount? = null
        private set

    @Synchronized
    fun save(options: GoogleSignInOptions, account: GoogleSignInAccount) {
        savedOptions = options
        savedAccount = account
    }

    @Synchronized
    fun clear() {
        savedOptions = null
        savedAccount = null
    }

    companion object {
        private var instance: ConstraintController? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ConstraintController =
            instance ?: ConstraintController().also { instance = it }
    }
}
