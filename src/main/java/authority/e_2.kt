package authority

/**
 * A REST client response.
 */
interface e_2
