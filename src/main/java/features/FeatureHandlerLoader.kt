package features

/** Loads the optional feature module; this app ships none, so the status stays 0 (absent). */
object FeatureHandlerLoader {
    @JvmField
    val status = 0
}
