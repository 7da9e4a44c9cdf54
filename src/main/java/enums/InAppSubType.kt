package enums

/** An in-app campaign's sub type: a general one, or one asking for the notification permission. */
enum class InAppSubType {
    GENERAL,
    PUSH_OPT_IN
}
