// Stands in for Firebase's named component factory (Firebase is not served): makes the wrapped
// component with its own factory.
package factories

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import components.FirebaseComponent

class ComponentFactoryWrapper(private val kind: Int, @JvmField val name: String, private val component: FirebaseComponent) :
    ComponentFactory<Any?> {
    override fun create(container: ComponentContainer): Any? = component.factory.create(container)
}
