package purchases

/**
 * A request for the purchases the user owns, of one product type.
 */
class QueryPurchasesRequest {
    var productType: String = "inapp"
}
