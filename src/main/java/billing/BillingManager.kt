package billing

/** The purchase logging's entry; its failures are reported against this class. */
class BillingManager
