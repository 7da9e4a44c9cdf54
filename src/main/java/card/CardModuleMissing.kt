/*
 * Supplies the fixed text that is logged when the card handler cannot be loaded.
 */
package card

internal object CardModuleMissing : Function0<String> {
  override fun invoke(): String {
    return "Core_CardManager loadHandler() : Card module not found."
  }
}
