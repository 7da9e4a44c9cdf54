package source

/** Names a period of a media source; an ad period has an ad group. */
data class SourcePeriodId(val periodUid: Any, val adGroupIndex: Int = -1) {
    fun isAd(): Boolean = adGroupIndex != -1
}
