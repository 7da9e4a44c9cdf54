/*
 * SecurityModuleMissingMessage builds a log message lazily by joining
 * SecurityModuleLoader.starIcon with fixed text through SdkUtils.concat; LOAD_FAILURE is the
 * single shared instance.
 */
package app.security

import app.common2.SdkUtils
import kotlin.jvm.internal.Lambda

class SecurityModuleMissingMessage(arity: Int) : Lambda<String>(arity), Function0<String> {
    override fun invoke(): String {
        return SdkUtils.concat(
            StringBuilder(),
            SecurityModuleLoader.starIcon,
            " loadHandler() : Security module not found"
        )
    }

    companion object {
        @JvmField
        val LOAD_FAILURE = SecurityModuleMissingMessage(0)
    }
}
