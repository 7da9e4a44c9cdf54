/*
 * Turns an upload response into per-report calls to h0_2.o, with two variants chosen by kind. Kind
 * 0 first checks the FensaTix shield for ReportHandler and sends any non-JSON throwable to
 * FensaTix, while every other kind lets such throwables reach the caller.
 */
package app.diagnostics

import app.fensatix.FensaTix
import app.reports.ReportData
import com.facebook.b0_2
import com.facebook.t_2
import com.moloco.sdk.internal.publisher.h0_2
import org.json.JSONException

/**
 * Upload callback: if the response has no error and reports success, h0_2.o is called for each sent report.
 */
internal class ReportCallback(private val kind: Int, private val validReports: List<ReportData>) : t_2 {
	override fun a(response: b0_2) {
		when (kind) {
			0 -> {
				val validReports = this.validReports
				if (FensaTix.isShielded(ReportHandler::class.java)) return
				try {
					try {
						if (response.c == null) {
							val d = response.d
							if (d != null) {
								// getBoolean throws JSONException when "success" is absent or not
								// boolean, and the catch below turns that into no call at all.
								if (d.getBoolean("success")) {
									for (report in validReports) {
										h0_2.o(report.name)
									}
								}
							}
						}
					} catch (e: JSONException) {
					}
				} catch (t: Throwable) {
					FensaTix.reportCrash(ReportHandler::class.java, t)
					return
				}

			}
			else -> {
				val validReports = this.validReports
				try {
					if (response.c == null) {
						val d = response.d
						if (d != null) {
							if (d.getBoolean("success")) {
								for (report in validReports) {
									h0_2.o(report.name)
								}
							}
						}
					}
				} catch (e: JSONException) {
				}

			}
		}
	}
}
