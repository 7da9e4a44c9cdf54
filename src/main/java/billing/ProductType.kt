package billing

/** The store's product types, by the name its billing client takes. */
enum class ProductType(val type: String) {
    INAPP("inapp"),
    SUBS("subs")
}
