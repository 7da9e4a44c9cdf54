// Stands in for a Compose layout node (Compose UI is not served): it lays out with the density it
// was given.
package layoutnode

import unit.ScreenDensity

class LayoutNodeHost {
    var density: ScreenDensity? = null
        private set

    fun applyDensity(density: ScreenDensity) {
        this.density = density
    }
}
