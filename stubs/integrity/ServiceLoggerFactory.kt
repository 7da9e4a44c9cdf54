// Stands in for Play Integrity's logger factory (Play services are not served).
package integrity

interface ServiceLoggerFactory {
    fun createServiceLogger(): Any
}
