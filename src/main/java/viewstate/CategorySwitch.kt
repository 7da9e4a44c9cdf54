package viewstate

/** Device category ordinal -> switch case: a television (ordinal 0) has case 1. */
object CategorySwitch {
    @JvmField
    val mapping = intArrayOf(1, 2, 3)
}
