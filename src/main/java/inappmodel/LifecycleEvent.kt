package inappmodel

/** A change of an in-app campaign's display that listeners hear of. */
enum class LifecycleEvent {
    SHOWN,
    DISMISS
}
