// Stands in for Compose's text boundary kind (Compose UI is not served): 1 characters, 2 words,
// 3 lines.
package textmodel

class TextBoundary(val kind: Int)
