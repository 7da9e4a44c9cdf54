package app.actions.model

/** What an action event asks of its handler. */
enum class ActionType {
    DISMISS,
}
