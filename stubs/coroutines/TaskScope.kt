// Stands in for kotlinx-coroutines' scope under a renamed name: the served CoroutineScope.
package coroutines

typealias TaskScope = kotlinx.coroutines.CoroutineScope
