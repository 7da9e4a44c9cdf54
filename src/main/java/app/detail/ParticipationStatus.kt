package app.detail

/**
 * Why taking part in an ad did not go ahead; the detail screen tells the user in a dialog.
 */
enum class ParticipationStatus {
    ALREADY_INSTALLED,
    ALREADY_DONE,
    EXCEED_TIME_CAP,
    NOT_FOUND_PLAYSTORE,
}
