package enums

/** How an in-app campaign is drawn: from HTML or from native views. */
enum class InAppType {
    HTML,
    NATIVE
}
