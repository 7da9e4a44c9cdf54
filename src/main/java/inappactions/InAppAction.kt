package inappactions

/** An action an in-app campaign's view runs. */
open class InAppAction(val actionType: String) {
    override fun toString(): String = "InAppAction(actionType=$actionType)"
}
