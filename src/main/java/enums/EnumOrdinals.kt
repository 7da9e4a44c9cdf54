package enums

object EnumOrdinals {
    /** The ordinal of a 1-based enum constant value. */
    @JvmStatic
    fun ordinalOf(value: Int): Int = value - 1
}
