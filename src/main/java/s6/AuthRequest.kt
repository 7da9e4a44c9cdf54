package s6

import com.getcapacitor.PluginCall

/**
 * A sign-in call waiting for the signed-in user's token.
 */
class AuthRequest(val call: PluginCall)
