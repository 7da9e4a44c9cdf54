/*
 * Supplies fixed log lines for reading the advertising id, each a lambda that returns its string.
 */
package advertising

/** The advertising-id reader's log lines. */
internal object AdvertisingIdLogMessage {
    val notAvailableLog = { "Core_AdvertisingIdUtils getAdvertisingInfo() : Play services not available" }

    val repairableLog = { "Core_AdvertisingIdUtils getAdvertisingInfo() : Play services needs repair" }

    /**
     * The line ends right after the prefix and carries no reason text.
     */
    val failureLog = { "Core_AdvertisingIdUtils getAdvertisingInfo() : " }
}
