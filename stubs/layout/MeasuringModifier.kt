// Stands in for Compose's layout modifier (Compose UI is not served): measures its child and
// reports the layout.
package layout

import androidx.emoji2.text.p_2
import layoutnode.MeasureContext

interface MeasuringModifier {
    fun measure(measure: MeasureContext, measurable: MeasurableChild, constraints: Long): p_2
}
