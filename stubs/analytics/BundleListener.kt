// Stands in for an SDK's creation callback that the app's merged classes implement: told the saved
// state a component is created with.
package analytics

import android.os.Bundle

interface BundleListener {
    fun onCreate(savedInstanceState: Bundle?)
}
