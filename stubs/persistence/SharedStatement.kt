// Stands in for Room's shared statement (Room is not served): one SQL statement of a database,
// compiled when needed.
package persistence

abstract class SharedStatement(val database: Any?) {
    abstract fun createQuery(): String
}
