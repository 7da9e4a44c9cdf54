package app.ui2

/** A screen of the offerwall that a presenter hands its data to. */
interface OfferwallView {
    fun bindData(v: Any)
}
