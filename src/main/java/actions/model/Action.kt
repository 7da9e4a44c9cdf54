package actions.model

/** An action a campaign's view performs when used, by its type. */
open class Action(val actionType: String) {
    override fun toString(): String = "Action(actionType=$actionType)"
}
