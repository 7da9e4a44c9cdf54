/*
 * Supplies the fixed line printed when the InApp handler cannot be created.
 */
package inapp2

internal object InAppNotLoadedLog : () -> String {

    override fun invoke(): String {
        return "Core_InAppManager loadInAppHandler() : InApp Module not present "
    }
}
