package co.vellezo.offerwall.data

/** A tab's tag: ads whose tag_ids hold its id show under it. */
data class Tag(val id: Int, val name: String, val slug: String)
