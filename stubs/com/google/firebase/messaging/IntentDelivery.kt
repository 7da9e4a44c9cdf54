// Stands in for a Firebase Messaging intent delivery (obfuscated; Firebase is not served): intent a,
// and b, the task its handling completes.
package com.google.firebase.messaging

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

class IntentDelivery(@JvmField val a: Intent, @JvmField val b: TaskCompletionSource<Void?>)
