// Stands in for Firebase Messaging's intent handling (obfuscated; Firebase is not served): a
// message intent is handed to the app's receivers.
package com.google.firebase.messaging

import android.content.Intent
import android.util.Log

class MessageIntentHandler {
    companion object {
        @JvmStatic
        fun handle(intent: Intent) {
            Log.d("FirebaseMessaging", "message intent ${intent.action}: no Firebase service here")
        }
    }
}
