// Stands in for a value a library hands on later (renamed): the value it holds.
package deferred

class DeferredValue(val value: Any?)
