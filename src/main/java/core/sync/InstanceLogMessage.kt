/*
 * Holds lambda-returning message builders for debugger, environment, push token and user
 * identification logs. Each captures its argument and reads it only when invoked.
 */
package core.sync

import core.model.SdkInstance
import inapp.InAppInstanceProvider

internal object DebuggerInstanceLogMessage {

    /**
     * The in-app cache is looked up through InAppInstanceProvider each time the lambda runs, so
     * the logged context shows the cache state at log time, not at creation.
     */
    fun logCurrentInAppState(sdkInstance: SdkInstance) =
        { "InApp_8.6.0_Utils logCurrentInAppState() : InApp-Context: " +
                InAppInstanceProvider.getCacheForInstance(sdkInstance).inAppContext }
}

internal object EnvironmentLogMessage {
    fun setupEnvironment(instance: SdkInstance) =
        { "Core_EnvironmentHandler setupEnvironment() : Current Environment: ${instance.initConfig.environmentConfig.environment.name}" }
}

internal object PushLogMessage {

    fun processPushToken(token: String) =
        { "FCM_7.2.0_TokenRegistrationHandler processPushToken() : Token: $token" }
}

internal object UserAttributeLogMessage {
    fun processUserUniqueId(uniqueId: String) =
        { "Core_UserAttributeHandler processUserUniqueId(): New User is identified with Id: $uniqueId" }
}
