package enums

/** Whether a campaign's view shows, keeps its space hidden, or is gone. */
enum class Visibility {
    VISIBLE,
    INVISIBLE,
    GONE
}
