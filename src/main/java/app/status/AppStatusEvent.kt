package app.status

import app.model.AppStatus

/** The web layer's report of an install or update, for an account. */
class AppStatusEvent(val accountMeta: me.AccountMeta, val status: AppStatus)
