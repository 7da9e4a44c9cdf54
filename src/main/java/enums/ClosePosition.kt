package enums

/** The corner of a campaign where its close button sits. */
enum class ClosePosition {
    TOP_LEFT,
    TOP_RIGHT
}
