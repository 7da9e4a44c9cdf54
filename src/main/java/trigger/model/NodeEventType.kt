package trigger.model

/** A path node's place: a primary (first) event, or a secondary event that follows one. */
enum class NodeEventType {
    PRIMARY,
    SECONDARY
}
