// Stands in for a Compose UI action waiting to run (Compose UI is not served): invoked once it ran.
package uistate

class PendingAction(val action: Any?) {
    var invoked = false
}
