package consume

/**
 * A request to consume one purchase, named by its purchase token.
 */
class ConsumeRequest {
    var purchaseToken: String? = null
}
