// Stands in for Compose foundation's text pieces (Compose is not served): the delegate that lays out
// a text, and the text's layout callbacks (EMPTY: a layout result nobody listens to).
package text

class TextDelegate

object TextLayoutCallbacks {
    @JvmField
    val EMPTY: (Any?) -> Unit = {}
}
