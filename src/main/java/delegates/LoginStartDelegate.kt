package delegates

import com.facebook.CallbackManager

/**
 * Starts a login from [owner] (a screen with an activity result registry), its result going to
 * [callbackManager].
 */
class LoginStartDelegate(val owner: Any, val callbackManager: CallbackManager)
