package ui.text.lambdas

import kotlin.Pair
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import layout.Placeable
import layout.PlacementScope
import offsets.IntOffset

/**
 * A lambda that iterates over a list of stored items and performs an action
 * based on the mode and item type.
 */
class LayoutActionLambda(
    val items: ArrayList<Any?>,
    val mode: Int
) : Lambda<Any?>(1), Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? {
        when(mode) {

            // Mode 0: Items are paired data (key to offset), placed at the offset
            0 -> {
                val drawScope = p1 as PlacementScope
                // When the list is empty, 0..-1 is an empty range and nothing is placed.
                for ( i in 0..(items.size-1) ) {
                    val pair = items[i] as Pair<Placeable, IntOffset>
                    val key = pair.first
                    val obj = pair.second
                    // The packed offset value is passed through unchanged.
                    PlacementScope.placeAtOffset(drawScope, key, obj.packedValue)
                }
            }
            1 -> {
                val drawScope = p1 as PlacementScope
                for ( i in 0..(items.size-1) ) {
                    // Each item must be a Placeable, or the cast throws.
                    val key = items[i] as Placeable
                    PlacementScope.placeWithDefaults(drawScope, key)
                }
            }
            // Mode 2: Items are callbacks, each invoked with the argument
            2 -> {
                for ( i in 0..(items.size-1) ) {
                    // Items run in list order. A failing callback stops the remaining ones.
                    val lambda = items[i] as Function1<Any, Any>
                    lambda.invoke(p1)
                }
            }
            // Other modes: Items are placeables, placed at 0, 0
            else -> {
                val drawScope = p1 as PlacementScope
                for ( i in 0..(items.size-1) ) {
                    val key = items[i] as Placeable
                    PlacementScope.placeAt(drawScope, key, 0, 0)
                }
            }
        }
        // Every mode returns Unit, including when the list is empty.
        return Unit
    }
}
