package app.fensatix

import com.facebook.appevents.i_2
import com.facebook.appevents.n_2
import com.facebook.g0_2
import crashreport.ErrorCategory
import java.util.Collections
import java.util.WeakHashMap

object FensaTix {

    /**
     * Flag that decides whether Crash Shield is enabled
     */
    var enabled = false

    /**
     * Set that holds weak references to the objects that have shown some kind of crash
     */
    private val shieldedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    fun reportCrash(o: Any, throwable: Throwable?) {
        // While disabled nothing is recorded, so isShielded stays false for objects reported then.
        if (!enabled) return

        // Recorded whether or not g0_2.c() holds; weak keys let the entry vanish once the object
        // is collected.
        shieldedObjects.add(o)
        if (g0_2.c()) {
            i_2.n(throwable)
            val crashLog = n_2.l(throwable, ErrorCategory.FensaTix)
            crashLog.b()
        }
    }

    fun isShielded(o: Any) = shieldedObjects.contains(o)
}
