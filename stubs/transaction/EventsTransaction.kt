// Stands in for Moloco's metrics transactions (the SDK is not served), run by Room's withTransaction:
// kind 1 takes every recorded event out of the DAO (they are then sent and purged).
package transaction

import com.moloco.sdk.acm.db.b_2
import com.moloco.sdk.acm.db.h_2
import kotlin.coroutines.Continuation

class EventsTransaction(private val dao: h_2, private val kind: Int) : (Continuation<List<b_2>>) -> Any? {
    override fun invoke(continuation: Continuation<List<b_2>>): Any? = when (kind) {
        1 -> synchronized(dao.events) {
            val events = ArrayList(dao.events)
            dao.events.clear()
            events
        }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
