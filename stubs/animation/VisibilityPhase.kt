// Stands in for Compose's enter/exit states of animated visibility (Compose animation is not served).
package animation

enum class VisibilityPhase {
    PreEnter,
    Visible,
    PostExit,
}
