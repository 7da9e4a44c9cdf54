// Stands in for Moloco's metrics transactions (the SDK is not served), run by Room's withTransaction:
// kind 1 (the one made) takes every recorded event out of the DAO (they are then sent and purged).
package transaction

import com.moloco.sdk.acm.db.EventEntity
import com.moloco.sdk.acm.db.MetricsDao
import kotlin.coroutines.Continuation

class EventsTransaction(private val dao: MetricsDao, @Suppress("UNUSED_PARAMETER") kind: Int) : (Continuation<List<EventEntity>>) -> Any? {
    override fun invoke(continuation: Continuation<List<EventEntity>>): Any? = synchronized(dao.events) {
        val events = ArrayList(dao.events)
        dao.events.clear()
        events
    }
}
