package selection

/**
 * A candidate track's values for selection: whether it is supported and preferred, its primary
 * and secondary values and its selection parameters.
 */
class AdaptivePeriodNote(
    @JvmField val isSupported: Boolean,
    @JvmField val isPreferred: Boolean,
    @JvmField val score: Int,
    @JvmField val primaryValue: Int,
    @JvmField val secondaryValue: Int,
    @JvmField val parameters: Parameters
) {
    class Parameters(@JvmField val preferReversed: Boolean)

    companion object {
        /** Higher score first. */
        @JvmStatic
        fun compareScores(left: AdaptivePeriodNote, right: AdaptivePeriodNote): Int = right.score.compareTo(left.score)
    }
}
