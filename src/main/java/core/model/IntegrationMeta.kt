/*
 * Serializable pair of integration type and version, kept private and readable only through the
 * labelled text from toString.
 */
package core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.IntegrationMeta")
internal class IntegrationMeta(
    private val type: String,
    private val version: String
) {
    override fun toString(): String {
        return "IntegrationMeta(integrationType='$type', integrationVersion='$version')"
    }
}
