package eo

/** The screen orientations a campaign supports. */
enum class Orientation {
    PORTRAIT,
    LANDSCAPE
}
