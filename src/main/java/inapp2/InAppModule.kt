/*
 * Routes lifecycle events for an SDK instance to that instance's InApp controller and repository:
 * initialisation, logout, app upgrade, backgrounding and disabling. All of this happens only when
 * the InApp handler class could be instantiated. The handler is created once, when the object is
 * first used, and every method does nothing while it is null. The controller and repositories are
 * fetched from the aliased provider at each step.
 */
package inapp2

import android.content.Context
import inapp.InAppInstanceProvider as AdStoreProvider
import app.inapp2.ControllerLogSupplier
import app.inapp2.DeliveryLogMessages
import app.inapp2.InAppLockHolder
import app.inapp2.InAppLogMessages
import app.inapp2.InAppTaskRunner
import app.logging.InstanceLogger
import com.moengage.inapp.internal.InAppHandlerImpl
import core.model.SdkInstance
import org.json.JSONException
import store.FlushTaskAction

internal object InAppModule {

    // Null when the InApp module is not present
    val inAppHandler: InAppHandlerImpl? = try {
        // The handler is created by reflection; a missing class or a failing constructor lands in
        // the catch, so the module's absence does not stop this object from loading.
        InAppHandlerImpl::class.java.newInstance()
    } catch (e: Throwable) {
        InstanceLogger.print(message = InAppNotLoadedLog)
        null
    }

    fun initialiseInApp(context: Context, sdkInstance: SdkInstance) {
        inAppHandler?.also {
            val controller = AdStoreProvider.getControllerForInstance(sdkInstance)
            try {
                sdkInstance.logger.log(
                    message = DeliveryLogMessages(
                        instanceLogger = controller,
                        messageType = 20
                    )
                )

                // The repository is closed before execute() is called. Any Throwable in these
                // steps is logged with code 21, so initialisation failures do not reach the
                // caller.
                AdStoreProvider.getRepositoryForInstance(context, sdkInstance)
                    .close()

                AdStoreProvider.getRepositoryForInstance(context, sdkInstance)
                    .execute()
            } catch (e: Throwable) {
                sdkInstance.logger.log(
                    message = DeliveryLogMessages(
                        instanceLogger = controller,
                        messageType = 21
                    )
                )
            }
        }
    }

    fun onLogout(context: Context) {

        inAppHandler?.apply {

            // The reference is read before locking, while clear() runs under InAppLockHolder.lock
            // and is therefore serialised with any code that synchronises on the same lock.
            val instanceLock = InAppLockHolder.instance

            InstanceLogger.print(message = InAppLogMessages.logLogoutStart)
            synchronized(InAppLockHolder.lock) {
                InstanceLogger.print(message = InAppLogMessages.logLogoutSync)
                instanceLock.clear()
            }
        }
    }

    /**
     * Nothing is caught here, so a JSONException or any other failure from the controller or
     * repository propagates to the caller. The annotation exposes the checked exception to Java
     * callers.
     */
    @Throws(JSONException::class)
    fun onAppUpgrade(context: Context, sdkInstance: SdkInstance) {
        inAppHandler?.also {
            val controller = AdStoreProvider.getControllerForInstance(sdkInstance)
            val instance = controller.sdkInstance
            instance.logger.log(message = ControllerLogSupplier(controller, 7))

            controller.prepare()
            controller.finish()
            controller.reset()

            AdStoreProvider.getRepositoryForInstance(context, instance)
                .upgrade()

            // Inside apply, this is the repository: the log message receives it, and flush() and
            // close() act on it. clean() is called on a repository fetched again from the
            // provider.
            AdStoreProvider.getRepositoryForInstance(context, instance).apply {
                //Flush state
                instance.logger.log(message = FlushTaskAction(this, 19))
                flush()

                //Clean stored data
                AdStoreProvider.getRepositoryForInstance(context, instance).clean()

                //Close resource
                close()
            }

            AdStoreProvider.getRepositoryForInstance(context, instance)
                .execute()
        }
    }

    fun onAppBackground(context: Context, sdkInstance: SdkInstance) {
        inAppHandler?.also {
            val controller = AdStoreProvider.getControllerForInstance(sdkInstance)
            controller.sdkInstance.logger.log(message = ControllerLogSupplier(controller, 8))

            //Handle background
            controller.onBackground(context)
        }
    }

    fun onDisable(context: Context, sdkInstance: SdkInstance) {
        inAppHandler?.also {

            // Uses the same flush, clean and close sequence as onAppUpgrade, but skips finish()
            // and execute() and runs reset() after the repository work. Any failure is logged with
            // code 17 together with the throwable.
            val controller = AdStoreProvider.getControllerForInstance(sdkInstance)
            try {
                sdkInstance.logger.log(message = InAppTaskRunner(controller, 16))

                controller.prepare()

                AdStoreProvider.getRepositoryForInstance(context, sdkInstance)
                    .upgrade()

                AdStoreProvider.getRepositoryForInstance(context, sdkInstance).apply {
                    //Flush state
                    sdkInstance.logger.log(message = FlushTaskAction(this, 21))
                    flush()

                    //Clean stored data
                    AdStoreProvider.getRepositoryForInstance(context, sdkInstance).clean()

                    //Close resource
                    close()
                }

                controller.reset()
            } catch (e: Throwable) {
                sdkInstance.logger.log(
                    1,
                    e,
                    message = InAppTaskRunner(controller, 17)
                )
            }
        }
    }
}
