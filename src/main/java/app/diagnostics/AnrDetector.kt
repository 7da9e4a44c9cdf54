package app.diagnostics

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import app.background.BackgroundTask
import app.fensatix.FensaTix
import com.facebook.appevents.n_2
import com.moloco.sdk.internal.publisher.h0_2
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray

/**
 * Detects ANRs of this process and reports the main thread's stack trace.
 */
object AnrDetector {

	val appUid: Int = Process.myUid()

	var lastStackTrace: String = ""

	val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

	val scheduledTask = BackgroundTask(12)

	@JvmStatic
	fun reportAnr(activityManager: ActivityManager) {
		// Does nothing while FensaTix has this class shielded.
		if (FensaTix.isShielded(AnrDetector::class.java)) return
		try {
			// Null means no process is in an error state.
			val errors = activityManager.processesInErrorState ?: return
			for (info in errors) {
				// Condition 2 == NOT_RESPONDING (ANR).
				if (info.condition != 2 || info.uid != appUid) continue

				// The stack reported is the main thread's stack at this moment, not one taken from
				// the error info.
				val mainThread = Looper.getMainLooper().thread
				val stackArray = JSONArray()
				for (frame in mainThread.stackTrace) {
					stackArray.put(frame.toString())
				}
				val stackTrace = stackArray.toString()

				// A repeated identical stack is not reported again, so repeated checks during one
				// ANR send it once.
				if (stackTrace != lastStackTrace && h0_2.x(mainThread)) {
					lastStackTrace = stackTrace
					val bundle = n_2.k(info.shortMsg, stackTrace)
					bundle.b()
				}
			}
		} catch (t: Throwable) {
			// Throwables go to FensaTix instead of propagating to the caller.
			FensaTix.reportCrash(AnrDetector::class.java, t)
		}
	}
}
