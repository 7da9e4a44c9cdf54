package zn

/** A view of a native campaign, by its id in the campaign. */
open class PayloadMeta(val id: Int) {
    override fun toString(): String = "PayloadMeta(id=$id)"
}
