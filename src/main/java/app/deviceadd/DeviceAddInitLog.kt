/*
 * Builds DeviceAddHandler log text lazily: id 0 reports addInProgress, id 1 reports the
 * duplicate-call skip, and any other id gives a bare prefix.
 */
package app.deviceadd


class DeviceAddInitLog(
    private val handler: DeviceAddHandler,
    private val messageId: Int,
) : Function0<String> {
    override fun invoke(): String {
        return when (messageId) {
            // addInProgress is read when invoke runs, not when this object is built.
            0 -> return handler.run {
                "Core_DeviceAddHandler initiateDeviceAdd() : Device add call initiated: $addInProgress"
            }

            1 -> return handler.run {
                "Core_DeviceAddHandler registerDevice() : Device add is already in progress, will not make another call."
            }

            else -> return handler.run { "Core_DeviceAddHandler registerDevice() : " }


        }
    }
}
