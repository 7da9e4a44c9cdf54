package repository

import com.moengage.pushbase.push.PushMessageListener

/** Holds an app id's push message listener (the default one until the app sets its own). */
class PushListenerHolder {
    lateinit var listener: PushMessageListener
}
