/*
 * Maps an id to fixed log text with no arguments. CoreController uses id 0 for setUserAttribute, 1
 * and 2 for config sync, and 4 for trackEvent.
 */
package app.control

internal class StaticLogMessage(private val messageId: Int) : () -> String {

    /**
     * Ids 1 and 2 give the same text, so the start of a config sync and a failed sync are logged
     * identically; any id above 14 gives the onUserIdentified text.
     */
    override fun invoke(): String = when (messageId) {
        0 -> "Core_CoreController setUserAttribute() : "
        1 -> "Core_CoreController syncConfig() : "
        2 -> "Core_CoreController syncConfig() : "
        3 -> "Core_CoreController trackAppStatus() : "
        4 -> "Core_CoreController trackEvent() : "
        5 -> "Core_MoECoreEvaluator isInteractiveEvent() : "
        6 -> "Core_MoECoreEvaluator isValidUniqueId() : "
        7 -> "Core_MoEngageDeviceIdHandler getDeviceId(): will get the device id."
        8 -> "Core_MoEngageDeviceIdHandler getCurrentUserId(): "
        9 -> "Core_LogoutHandler notifyLogoutCompleteListener() : "
        10 -> "Core_LogoutHandler trackLogoutEvent() : SDK disabled."
        11 -> "Core_LogoutHandler trackLogoutEvent() : "
        12 -> "Core_SdkInstanceManager addInstanceIfPossible() Is incoming instance default? true"
        13 -> "Core_UserIdentificationHandler handleUserIdentified() : "
        14 -> "Core_UserIdentificationHandler deleteUser(): SDK is disabled / User Not Registered"
        else -> "Core_UserIdentificationHandler onUserIdentified() : "
    }
}
