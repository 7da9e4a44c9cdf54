package app.offerwall.routing

/**
 * The user's gender as the offerwall server codes it (ads may de-target a code).
 */
enum class Gender(val code: String) {
    MALE("M"),
    FEMALE("F"),
    UNKNOWN("U");

    companion object {
        @JvmStatic
        fun fromValue(value: String): Gender = PreferenceStore.fromValue(value)
    }
}
