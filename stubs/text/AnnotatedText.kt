// Stands in for Compose's annotated string (Compose UI is not served): a text, read as characters.
package text

class AnnotatedText(val text: String) : CharSequence by text {
    override fun toString(): String = text
}
