package brandlist

import co.vellezo.offerwall.data.Ad

/** Told the sort type the user picked in a list's toolbox. */
typealias SortTypeListener = (Ad.SortType) -> Unit
