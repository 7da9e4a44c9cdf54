package trigger.model

import org.json.JSONObject

/**
 * One step of a campaign's trigger path: the event [attribute] names, the attribute [condition] it
 * must meet, and the steps that follow it. [marked] is set once the step's event has been seen.
 */
class PathNode(
    val attribute: String,
    val condition: JSONObject,
    val nodeType: NodeEventType,
    val executionState: ExecutionState,
    val children: MutableSet<PathNode> = LinkedHashSet(),
    var marked: Boolean = false
)
