// Stands in for Moloco's metrics sender (the SDK is not served): sends the recorded metrics and purges them.
package metrics

interface MetricsPurger {
    suspend fun requestAndPurge(): Result<String>
}
