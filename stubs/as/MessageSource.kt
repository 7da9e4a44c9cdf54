// Stands in for a text source SwitchedFunction2's case 6 reads a character of (obfuscated name):
// its text.
package `as`

class MessageSource(@JvmField val text: CharSequence)
