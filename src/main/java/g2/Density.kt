package g2

/**
 * Screen density, as layout code sees it.
 */
interface Density
