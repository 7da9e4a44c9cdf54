// Stands in for a Firebase Messaging intent delivery (obfuscated; Firebase is not served): intent (a there),
// and completion (b there), the task its handling completes.
package com.google.firebase.messaging

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

class IntentDelivery(@JvmField val intent: Intent, @JvmField val completion: TaskCompletionSource<Void?>)
