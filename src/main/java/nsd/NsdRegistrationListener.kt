/*
 * Unregisters the service kept under tag when registration fails, or when the system registered it
 * under a different name than requested, such as after renaming to avoid a clash. Unregistration
 * results are ignored.
 */
package nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

/**
 * The RegistrationListener used for registering Service
 */
internal class NsdRegistrationListener(
    private val serviceName: String,
    private val tag: String
) : NsdManager.RegistrationListener {
    override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, error: Int) {
        NsdHelper.unregisterService(tag)
    }

    override fun onServiceRegistered(info: NsdServiceInfo) {
        if (!serviceName.equals(info.serviceName)) {
            NsdHelper.unregisterService(tag)
        }
    }

    override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
    }

    override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, error: Int) {
    }
}
