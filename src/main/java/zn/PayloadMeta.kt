package zn

import app.inapp.style.InAppStyle

/** A view of a native campaign, by its id in the campaign, and its style. */
open class PayloadMeta internal constructor(val id: Int, internal val style: InAppStyle) {
    override fun toString(): String = "PayloadMeta(id=$id)"
}
