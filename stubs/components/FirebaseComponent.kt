// Stands in for Firebase's component under the name the app's merged classes use (Firebase is not
// served): what it provides, what it needs, how and when it is made, and the events it publishes.
package components

import com.google.firebase.components.ComponentFactory

class FirebaseComponent(
    @JvmField val name: String?,
    @JvmField val providedInterfaces: Set<*>,
    @JvmField val dependencies: Set<*>,
    @JvmField val instantiation: Int,
    @JvmField val type: Int,
    @JvmField val factory: ComponentFactory<*>,
    @JvmField val publishedEvents: Set<*>
)
