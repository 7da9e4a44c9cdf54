package campaignmodel

/** A campaign's priority among those eligible, and its frequency capping. */
class DeliveryControl(val priority: Long, val frequencyCapping: FrequencyCapping) {
    override fun toString(): String = "DeliveryControl(priority=$priority, frequencyCapping=$frequencyCapping)"
}
