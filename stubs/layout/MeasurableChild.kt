// Stands in for Compose's measurable (Compose UI is not served): a child measured under constraints.
package layout

fun interface MeasurableChild {
    fun measure(constraints: Long): Placeable
}
