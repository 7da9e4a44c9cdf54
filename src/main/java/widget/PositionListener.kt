/*
 * Callbacks for a position being selected and later released.
 */
package widget

interface PositionListener {
    fun onPositionSelected(position: Int)

    fun onPositionReleased(position: Int)
}
