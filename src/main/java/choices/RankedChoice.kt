package choices

/** A choice with two scores, a label and a detail text. */
class RankedChoice(
    @JvmField val primaryScore: Int,
    @JvmField val secondaryScore: Int,
    @JvmField val label: String,
    @JvmField val detail: String
)
