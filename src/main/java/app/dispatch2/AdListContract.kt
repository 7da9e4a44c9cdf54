package app.dispatch2

/** The presenter of one tab's list page. */
interface AdListContract {
    fun refreshAds()

    fun getTabSlug(): String
}
