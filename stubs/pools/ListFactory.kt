// Stands in for a library's pool factory that the app's merged classes implement: makes a new
// pooled object.
package pools

interface ListFactory {
    fun create(): Any
}
