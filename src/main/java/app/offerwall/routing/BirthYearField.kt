package app.offerwall.routing

/**
 * Keys of the offerwall's per-user preferences (PreferenceStore over DeepLinkRouter.sessionPrefs).
 */
enum class BirthYearField(val key: String) {
    USER_ID("user_id"),
    BIRTH_YEAR("birth_year"),
    GENDER("gender"),
    SERVER_TIME_GAP("server_time_gap"),
    TOTAL_VALID_REWARDS("total_valid_rewards"),
    TOOL_TIP_EXPIRED_AT("tool_tip_expired_at"),
    POPUP_TODAY_SHOW_AT("popup_today_show_at")
}
