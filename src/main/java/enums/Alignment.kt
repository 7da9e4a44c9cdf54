package enums

/** How a view or its content is aligned in its container. */
enum class Alignment {
    START,
    CENTER,
    END,
    TOP,
    BOTTOM
}
