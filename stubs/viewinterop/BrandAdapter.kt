// Stands in for Compose's view-interop factory (Compose UI is not served): makes the hosted view.
package viewinterop

class BrandAdapter(private val factory: () -> Any?) {
    fun invoke(): Any? = factory()
}
