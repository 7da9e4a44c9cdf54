package core.config

class TrackingConfig(
    val isDeviceAttributeTrackingEnabled: Boolean,
    /**
     * Contains list of [android.app.Activity] names to exclude when activity names are used for carrier tracking.
     */
    val carrierTrackingSet: Set<Class<*>>?,
    /**
     * Configurations indicating whether or not screen name should be tracked, and how they should be formatted.
     */
    val screenNameTrackingConfig: ScreenNameTrackingConfig
) {

    /**
     * Stores list of activity names that are opted out of carrier tracking.
     * Contains defaults to avoid and Activities provided by user
     */
    val optedOutActivityNames = LinkedHashSet<String>()

    /**
     * Caller classes are added before the defaults. The LinkedHashSet keeps that order and drops
     * repeats, so a class also listed in the defaults appears once.
     */
    init {
        // A null set leaves only the default activity names.
        if (carrierTrackingSet != null) {
            for (klass in carrierTrackingSet) {
                optedOutActivityNames.add(klass.name)
            }
        }
        optedOutActivityNames.addAll(DefaultOptedOutActivities.activityNames)
    }

    /**
     * Carrier tracking is always reported as enabled here.
     */
    override fun toString(): String =
        "(isCarrierTrackingEnabled=${true}, isDeviceAttributeTrackingEnabled=$isDeviceAttributeTrackingEnabled, optedOutActivityNames=$optedOutActivityNames,screenNameTrackingConfig=$screenNameTrackingConfig)"
}
