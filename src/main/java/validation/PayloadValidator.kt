package validation

import android.os.Bundle

/** Tells a MoEngage push payload (push_from "moengage") from any other push. */
class PayloadValidator {
    fun isValidPayload(payload: Bundle): Boolean = "moengage" == payload.getString("push_from")

    companion object {
        /** The shared validator, made by its first user. */
        @JvmStatic
        @Volatile
        var instance: PayloadValidator? = null
    }
}
