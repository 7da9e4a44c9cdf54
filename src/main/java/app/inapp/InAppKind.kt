package app.inapp

/** What happened to a self-handled in-app, as the web layer reports it. */
enum class InAppKind {
    IMPRESSION,
    CLICK,
    DISMISSED
}
