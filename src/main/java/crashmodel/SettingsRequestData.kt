package crashmodel

/** What a settings request says about the app: this installation's id. */
class SettingsRequestData(val instanceId: String)
