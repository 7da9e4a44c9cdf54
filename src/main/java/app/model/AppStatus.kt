package app.model

/** Whether the app was newly installed or updated. */
enum class AppStatus {
    INSTALL,
    UPDATE
}
