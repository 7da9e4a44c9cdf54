// Stands in for MoEngage's push click activity (com.moengage.pushbase.activities.PushClickDialogTracker): the
// notification's intents name it; the push module's click handling isn't in the app.
package com.moengage.pushbase.activities

import android.app.Activity

open class PushClickDialogTracker : Activity()
