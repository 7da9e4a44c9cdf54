/*
 * Supplies one Comparator whose ordering is fixed at construction by an integer code; each code
 * casts both arguments to a single expected type and compares a field, or delegates to a
 * comparison that type or a helper already offers. Passing values of another type to an instance
 * throws ClassCastException. Codes 21 and 22 compare whole lists by their maximum elements, and
 * code 21 builds instances with codes 24 and 25 to find and order those maxima.
 */
package offerwall.sort

import co.vellezo.offerwall.data.Ad
import co.vellezo.offerwall.data.Banner
import co.vellezo.offerwall.data.Popup
import co.vellezo.offerwall.data.source.AdRepository
import co.vellezo.offerwall.data.source.LocalAdDataSource
import co.vellezo.offerwall.data.source.local.LocalBannerDataSource

import com.applovin.impl.PriorityOrder
import com.applovin.impl.PrioritizedEntry
import com.google.android.exoplayer2.Format
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.f0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.i0
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.q_2

import java.util.Collections

import choices.RankedChoice

import ordering.ActiveChain
import ordering.CompareChain

import ranking.RankedItem

import records.ReportRecord

import app.diagnostics.ReportHandler

import app.reports.ReportData

import selection.AdaptivePeriodNote
import selection.AppStatusTracker
import selection.TrackCandidate
import selection.TrackRating

import app.fensatix.FensaTix

import sorting.SortEntry

import tracking.OptOutEntry

import tracks.TimedTrack
import tracks.TrackHolder

/**
 * Comparator whose strategy is picked by [_ComparatorType].
 */
class AdComparator(val _ComparatorType: Int) : Comparator<Any> {

    /**
     * Needed for the MutableList casts in codes 21 to 23, which the runtime cannot check against
     * the element type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(lhs: Any, rhs: Any): Int {
        // The code is read on every call, so one instance always sorts the same way; any code
        // outside 0 to 28 falls through to the SortEntry branch.
        when (this._ComparatorType) {
            0 -> {
                val lhs0 = lhs as ByteArray
                val rhs0 = rhs as ByteArray
                // Length decides first, so [9] sorts before [1, 2]; equal lengths compare byte by
                // byte as signed values, so [1, 2] against [1, 5] gives 2 - 5 = -3.
                return if (lhs0.size == rhs0.size) {
                    for (i in lhs0.indices) {
                        if (lhs0[i] != rhs0[i]) {
                            return lhs0[i] - rhs0[i]
                        }
                    }
                    0
                } else {
                    lhs0.size - rhs0.size
                }
            }
            // Passing rhs first reverses the order, so the highest priority comes first; codes 2,
            // 3, 5, 11 and 12 use the same swap for descending order.
            1 -> return java.lang.Float.compare((rhs as Ad).priority, (lhs as Ad).priority)
            // The rhs startAt is asserted non-null, so an Ad without one throws
            // NullPointerException when it is the right-hand argument.
            2 -> return (rhs as Ad).startAt!!.compareTo((lhs as Ad).startAt)
            3 -> return (rhs as Ad).reward.compareTo((lhs as Ad).reward)
            // Same field as code 3 but ascending, lowest reward first.
            4 -> return (lhs as Ad).reward.compareTo((rhs as Ad).reward)
            5 -> return (rhs as RankedItem).rank.compareTo((lhs as RankedItem).rank)
            6 -> return AdRepository.POPUP_PRIORITY_DESC.compare(lhs as Popup, rhs as Popup)
            7 -> return LocalBannerDataSource.a(lhs as Banner, rhs as Banner)
            8 -> return LocalAdDataSource.a(lhs as Ad, rhs as Ad)
            9 -> return LocalAdDataSource.b(lhs as Ad, rhs as Ad)
            10 -> return PriorityOrder.compare(lhs as PrioritizedEntry, rhs as PrioritizedEntry)
            11 -> return f0_2.i(rhs as i0).compareTo(f0_2.i(lhs as i0))
            // Both h values are asserted non-null before f0_2.i is applied.
            12 -> return f0_2.i((rhs as q_2).h!!).compareTo(f0_2.i((lhs as q_2).h!!))
            13 -> {
                val lhs13 = lhs as ReportData
                val rhs13 = rhs as ReportData
                // While FensaTix flags ReportHandler, or if the comparison throws, the pair
                // counts as equal. Case 14 is the unguarded form.
                if (!FensaTix.isShielded(ReportHandler::class.java)) {
                    try {
                        return lhs13.compareTo(rhs13) as Int
                    } catch (th: Throwable) {
                        FensaTix.reportCrash(ReportHandler::class.java, th)
                    }
                }
                return 0
            }
            // Code 13 wraps this same comparison with the shield and crash reporting.
            14 -> return (lhs as ReportData).compareTo(rhs as ReportData) as Int
            15 -> return (lhs as ReportRecord).compareTo(rhs as ReportRecord) as Int
            // Ascending by track index, lowest first.
            16 -> return (lhs as TrackHolder).track.index.compareTo((rhs as TrackHolder).track.index)
            17 -> return java.lang.Long.compare((lhs as TimedTrack).time, (rhs as TimedTrack).time) as Int
            18 -> return (rhs as Format).h - (lhs as Format).h
            // -1 marks an unset value and sorts first
            19 -> if ((lhs as Int) == -1) {
                return if ((rhs as Int) == -1) 0 else -1
            } else {
                return if ((rhs as Int) == -1) 1 else (lhs - rhs)
            }
            // Every pair is equal, so a stable sort such as Collections.sort leaves the input
            // order unchanged.
            20 -> return 0
            // Compares two non-empty lists of AdaptivePeriodNote: first their maxima under code
            // 24, then list sizes, then their maxima under code 25 using code 25 again. An empty
            // list makes Collections.max throw NoSuchElementException.
            21 -> return CompareChain.fromResult(AdaptivePeriodNote.compareScores(Collections.max(lhs as MutableList<Any>, AdComparator(24)) as AdaptivePeriodNote, Collections.max(rhs as MutableList<Any>, AdComparator(24)) as AdaptivePeriodNote)).compareInts(lhs.size, rhs.size).compareWith(Collections.max(lhs, AdComparator(25)) as AdaptivePeriodNote, Collections.max(rhs, AdComparator(25)) as AdaptivePeriodNote, 
 AdComparator(25)).result()
            // Each list's natural-order maximum must be a TrackRating, and empty lists throw.
            22 -> return (Collections.max(lhs as MutableList<Comparable<Any>>) as TrackRating).compareRating(Collections.max(rhs as MutableList<Comparable<Any>>) as TrackRating)
            // Only the first element of each list is compared; an empty list throws
            // IndexOutOfBoundsException.
            23 -> return ((lhs as MutableList<Any>)[0] as TrackCandidate).compareCandidate((rhs as MutableList<Any>)[0] as TrackCandidate)
            24 -> return AdaptivePeriodNote.compareScores(lhs as AdaptivePeriodNote, rhs as AdaptivePeriodNote)
            25 -> {
                val lhs1 = lhs as AdaptivePeriodNote
                val rhs1 = rhs as AdaptivePeriodNote
                // Both orderings are chosen from lhs alone, so swapping the arguments can change
                // which ordering applies.
                val order = if (lhs1.isSupported && lhs1.isPreferred) AppStatusTracker.valueOrdering else AppStatusTracker.valueOrdering.reverse()
                val escape = if (lhs1.parameters.preferReversed) AppStatusTracker.valueOrdering.reverse() else AppStatusTracker.neutralOrdering
                // Primary values are compared with escape first; only on a tie do secondary and
                // then primary values decide under order.
                return ActiveChain.START.compareWith(lhs1.primaryValue, rhs1.primaryValue, escape).compareWith(lhs1.secondaryValue, rhs1.secondaryValue, order).compareWith(lhs1.primaryValue, rhs1.primaryValue, order).result()
            }
            26 -> {
                val order2 = lhs as RankedChoice
                val order1 = rhs as RankedChoice
                // Higher secondaryScore sorts first; ties fall to label and then detail, both
                // ascending.
                var order = Integer.compare(order1.secondaryScore, order2.secondaryScore)
                if (order == 0) {
                    order = order2.label.compareTo(order1.label)
                    if (order == 0) {
                        order = order2.detail.compareTo(order1.detail)
                    }
                }
                return order
            }
            27 -> {
                val order2 = lhs as RankedChoice
                val order1 = rhs as RankedChoice
                // Higher primaryScore sorts first; unlike code 26, ties fall to label and then
                // detail in descending order.
                var order = Integer.compare(order1.primaryScore, order2.primaryScore)
                if (order == 0) {
                    order = order1.label.compareTo(order2.label)
                    if (order == 0) {
                        order = order1.detail.compareTo(order2.detail)
                    }
                }
                return order
            }
            // Ascending by key.
            28 -> return (lhs as OptOutEntry).key.compareTo((rhs as OptOutEntry).key)
            else -> return ((lhs as SortEntry).order - (rhs as SortEntry).order) as Int
        }
    }
}
