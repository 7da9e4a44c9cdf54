// Stands in for Compose UI's draw-behind element (Compose is not served): the block that draws
// behind a node's content.
package drawing

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

class DrawBehindModifier(val onDraw: DrawScope.() -> Unit) : Modifier.Element
