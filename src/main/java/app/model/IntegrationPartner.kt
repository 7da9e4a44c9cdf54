package app.model

/** A partner SDK the app reaches the analytics through instead of integrating it directly. */
@kotlinx.serialization.Serializable
enum class IntegrationPartner {
    SEGMENT,
}
