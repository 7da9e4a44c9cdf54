/*
 * Packs two unrelated tasks into one Runnable. kind picks which one run performs, and five untyped
 * slots plus flag hold its arguments. Kind 0 makes a sync attempt: it flushes event batches, calls
 * syncBatches, records the outcome in a shared BooleanRef and counts down a latch for a waiting
 * caller. Kind 1 forwards a load error to a listener. Each public constructor fixes kind and the
 * slot order that run casts back, so the constructors and run must change together.
 */
package core.sync

import android.content.Context
import app.control.SdkRegistry
import app.logging.Logger
import core.model.SdkInstance
import events.EventTarget
import media.LoadData
import media.LoadEventInfo
import media.LoadEventListener
import media.PeriodId
import java.io.IOException
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Runs either the background batch sync (kind 0) or a load error dispatch to a listener (kind 1).
 */
internal class SdkTaskRunnable private constructor(
  private val kind: Int,
  private val first: Any?,
  private val second: Any?,
  private val third: Any?,
  private val fourth: Any?,
  private val fifth: Any?,
  private val flag: Boolean
) : Runnable {

  /**
   * Slots hold the ref, instance, context, trigger and latch in that order; flag carries
   * isUniqueIdPresent into syncBatches.
   */
  constructor(
    isSyncSuccessful: Ref.BooleanRef, instance: SdkInstance, context: Context, isUniqueIdPresent: Boolean,
    uniqueKeyDigestable: KeyDigestable?, latch: CountDownLatch
  ) : this(0, isSyncSuccessful, instance, context, uniqueKeyDigestable, latch, isUniqueIdPresent)

  /**
   * flag carries wasCanceled here.
   */
  constructor(
    target: EventTarget, listener: LoadEventListener, loadEventInfo: LoadEventInfo, loadData: LoadData,
    error: IOException, wasCanceled: Boolean
  ) : this(1, target, listener, loadEventInfo, loadData, error, wasCanceled)

  override fun run() {
    when (kind) {
      0 -> {
        val isSyncSuccessful = first as Ref.BooleanRef
        val instance = second as SdkInstance
        val context = third as Context
        val uniqueKeyDigestable = fourth as KeyDigestable?
        val latch = fifth as CountDownLatch
        // Only becomes true on a successful sync or when the ref already holds success.
        var success = false
        Logger.print(message = SdkInstanceLogFunction(instance, 0))
        // Sync only while the app is in the background and no earlier attempt succeeded.
        if (!com.bumptech.glide.b_2.e) {
          // A success stored by an earlier run that shares this ref is kept without syncing again.
          if (!isSyncSuccessful.element) {
            val handler = SdkRegistry.getReportsSyncHandler(instance)
            // Exceptions from flushing or syncing become false, so execution still reaches the
            // latch.
            val result = try {
              handler.sdkInstance.logger.log(message = ReportsLogFunction(handler, 8))
              handler.batchHelper.flushEventBatches(
                  context, SdkRegistry.getComponents(context, handler.sdkInstance).batchConfig
              )
              handler.syncBatches(context, uniqueKeyDigestable, flag)
            } catch (e: Throwable) {
              Logger.print(1, e, message = ReportsLogFunction(handler, 9))
              false
            }
            if (result) {
              success = true
            }
          } else {
            success = true
          }
          // Written only when b_2.e is false; otherwise the ref keeps its previous value.
          isSyncSuccessful.element = success
        }
        // Reached on both branches, so a caller waiting on the latch is released whether or not a
        // sync ran.
        latch.countDown()
      }
      else -> {
        // The target supplies the index and period id that the listener receives with the error.
        val target = first as EventTarget
        (second as LoadEventListener).onLoadError(
            target.index, target.periodId as PeriodId, third as LoadEventInfo, fourth as LoadData,
            fifth as IOException, flag
        )
      }
    }
  }
}
