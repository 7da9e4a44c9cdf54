/*
 * Thin wrappers that pass their arguments unchanged to ViewStructure methods and return what those
 * methods return.
 */
package app.autofill

import android.view.ViewStructure

internal object ViewStructureWriter {
    /**
     * Returns the index of the first newly added child slot, which callers then pass to
     * createChild.
     */
    fun addChildren(structure: ViewStructure, count: Int): Int = structure.addChildCount(count)

    /**
     * May return null, so callers must check it before writing to the child.
     */
    fun createChild(structure: ViewStructure, index: Int): ViewStructure? = structure.newChild(index)

    fun setDimens(
        structure: ViewStructure,
        left: Int,
        top: Int,
        scrollX: Int,
        scrollY: Int,
        width: Int,
        height: Int,
    ) {
        structure.setDimens(left, top, scrollX, scrollY, width, height)
    }

    fun setId(
        structure: ViewStructure,
        id: Int,
        packageName: String?,
        typeName: String?,
        entryName: String?,
    ) {
        structure.setId(id, packageName, typeName, entryName)
    }
}
