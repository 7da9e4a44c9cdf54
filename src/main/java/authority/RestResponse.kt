package authority

/**
 * A REST client response.
 */
interface RestResponse
