/*
 * Mode 0 casts the value to Throwable and passes its message on. Any other mode expects a Long and
 * clears the ad repository while an OfwSession exists.
 */
package app.dispatch2

import kotlin.Unit
import kotlin.jvm.internal.Lambda

class ErrorOrRefreshHandler(arity: Int, val mode: Int) : Lambda<Unit>(arity), ((Any?) -> Unit) {

    override fun invoke(value: Any?) {
        if (mode == 0) {
            value as Throwable
            com.bumptech.glide.b_2.j(value.message)
            return
        }

        value as Long?
        if (app.offerwall.routing.OfwSession.instance != null) {
            co.vellezo.offerwall.VelleZoSdk.adRepository.clearAll()
        }
    }

    companion object {
        @JvmField
        val LOG_ERROR = ErrorOrRefreshHandler(1, 0)
    }
}
