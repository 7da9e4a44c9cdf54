package co.vellezo.offerwall.data

/** A placement: where in the host app an offerwall entry shows. */
data class Placement(val id: Int, val name: String?, val slug: String?)
