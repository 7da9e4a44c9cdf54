package app.inapp

/**
 * The kind of a user attribute's value: any JSON value, a timestamp, or a location.
 */
enum class InAppLayout {
    GENERAL,
    TIMESTAMP,
    LOCATION
}
