// Stands in for ExoPlayer's media-source events (ExoPlayer is not served): the listener of a
// source's loads and formats, a load's info and data, the dispatcher that hands an event to every
// listener of one window and period, and the composite source that maps its children's windows,
// periods and times to its own (the same ones unless a source maps them).
package media

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import source.SourcePeriodId
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

interface SourceEventListener {
    fun onLoadStarted(windowIndex: Int, periodId: SourcePeriodId?, loadInfo: LoadInfo, loadData: LoadData) {}

    fun onLoadCompleted(windowIndex: Int, periodId: SourcePeriodId?, loadInfo: LoadInfo, loadData: LoadData) {}

    fun onLoadCanceled(windowIndex: Int, periodId: SourcePeriodId?, loadInfo: LoadInfo, loadData: LoadData) {}

    fun onLoadError(
        windowIndex: Int,
        periodId: SourcePeriodId?,
        loadInfo: LoadInfo,
        loadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {}

    fun onUpstreamDiscarded(windowIndex: Int, periodId: SourcePeriodId?, loadData: LoadData) {}

    fun onDownstreamFormatChanged(windowIndex: Int, periodId: SourcePeriodId?, loadData: LoadData) {}
}

/** What was loaded: a load's identity. */
class LoadInfo

/** The media a load or format change is about, with its start and end media times. */
class LoadData(
    @JvmField val dataType: Int,
    @JvmField val trackType: Int,
    @JvmField val trackFormat: Format?,
    @JvmField val selectionReason: Int,
    @JvmField val selectionData: Any?,
    @JvmField val startTimeMs: Long,
    @JvmField val endTimeMs: Long
)

class SourceEventDispatcher(
    @JvmField val listeners: CopyOnWriteArrayList<*>,
    @JvmField val windowIndex: Int,
    @JvmField val periodId: Any?
) {
    private fun each(event: (SourceEventListener) -> Unit) {
        for (listener in listeners) {
            if (listener is SourceEventListener) event(listener)
        }
    }

    fun loadStarted(loadInfo: LoadInfo, loadData: LoadData) =
        each { it.onLoadStarted(windowIndex, periodId as SourcePeriodId?, loadInfo, loadData) }

    fun loadCompleted(loadInfo: LoadInfo, loadData: LoadData) =
        each { it.onLoadCompleted(windowIndex, periodId as SourcePeriodId?, loadInfo, loadData) }

    fun loadCanceled(loadInfo: LoadInfo, loadData: LoadData) =
        each { it.onLoadCanceled(windowIndex, periodId as SourcePeriodId?, loadInfo, loadData) }

    fun loadError(loadInfo: LoadInfo, loadData: LoadData, error: IOException, wasCanceled: Boolean) =
        each { it.onLoadError(windowIndex, periodId as SourcePeriodId?, loadInfo, loadData, error, wasCanceled) }

    fun upstreamDiscarded(loadData: LoadData) =
        each { it.onUpstreamDiscarded(windowIndex, periodId as SourcePeriodId?, loadData) }

    fun downstreamFormatChanged(loadData: LoadData) =
        each { it.onDownstreamFormatChanged(windowIndex, periodId as SourcePeriodId?, loadData) }
}

abstract class CompositeSource {
    @JvmField
    val eventDispatcher = SourceEventDispatcher(CopyOnWriteArrayList<SourceEventListener>(), 0, null)

    @JvmField
    val drmEventDispatcher = DrmSessionEventListener.EventDispatcher()

    open fun mapPeriodId(childId: Any?, periodId: SourcePeriodId): SourcePeriodId? = periodId

    open fun mapWindowIndex(windowIndex: Int, childId: Any?): Int = windowIndex

    open fun mapMediaTime(mediaTimeMs: Long, childId: Any?): Long = mediaTimeMs
}
