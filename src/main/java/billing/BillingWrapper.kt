package billing

/** Queries the store's purchases of a product type and runs [onDone] once they are in. */
interface BillingWrapper {
    fun queryPurchases(productType: ProductType, onDone: Runnable)
}
