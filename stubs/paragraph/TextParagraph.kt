// Stands in for Compose's Android paragraph (Compose UI is not served): its text laid out, and the
// paint it was measured with.
package paragraph

import android.text.Layout
import android.text.TextPaint

class TextParagraph(val paragraphIntrinsics: Intrinsics, val layout: Layout) {
    class Intrinsics(val textPaint: TextPaint)
}
