package remotelog

/** Whether the SDK's logs also go to its server, and from which level. */
data class RemoteLogConfig(val isEnabled: Boolean, val level: Int)
