// Stands in for Compose's accessibility action (Compose UI is not served): a label and what it does.
package semantics

class AccessibilityAction(val label: String?, val action: Function<*>?)
