// Stands in for an SDK's timing callback that the app's merged classes implement: told a measured
// duration and its name.
package timing

interface TimingCallback {
    fun onTiming(value: Long, name: String?)
}
