package app.inapp2

import core.model.SdkInstance
import java.util.Observable

/**
 * An [Observable] that passes [SdkInstance] updates on to its observers.
 */
internal class SdkInstanceObservable : Observable() {

    /**
     * Marks this observable as changed and notifies all its observers with the given instance.
     */
    fun update(sdkInstance: SdkInstance) {
        // setChanged must come first; without it notifyObservers does nothing.
        setChanged()
        notifyObservers(sdkInstance)
    }
}
