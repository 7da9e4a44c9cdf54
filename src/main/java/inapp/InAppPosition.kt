package inapp

/** Where on the screen a non-intrusive campaign (nudge) shows. */
enum class InAppPosition {
    TOP,
    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    ANY
}
