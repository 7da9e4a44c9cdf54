package billing

/** The generations of the store's billing client that the reflective wrappers tell apart. */
enum class BillingClientVersion {
    NONE,
    V1,
    V2_V4,
    V5_V7
}
