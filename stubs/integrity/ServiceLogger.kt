// Stands in for Play Integrity's service logger (Play services are not served): lines go to
// Android's log under the service's name.
package integrity

import android.util.Log

class ServiceLogger(@JvmField val name: String) {
    fun log(message: String) {
        Log.d(name, message)
    }
}
