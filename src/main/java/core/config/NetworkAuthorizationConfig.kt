/*
 * Serializable holder of a single network authorization flag, false until set.
 */
package core.config

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.NetworkAuthorizationConfig")
class NetworkAuthorizationConfig {
    /**
     * Decoding fails when the input lacks this field.
     */
    @Required
    var isEnabled = false
}
