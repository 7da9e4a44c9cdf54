package report

import app.model.AppMeta

/** The SDK modules a batch reports after an app update, with the stored version and the app's. */
class IntegratedModuleBatchMeta(val modules: List<*>, val storedAppVersion: Int, val appMeta: AppMeta)
