package toggle

/** Something that can be switched on and off. */
interface ToggleTarget {
    fun setEnabled(isEnabled: Boolean)
}
