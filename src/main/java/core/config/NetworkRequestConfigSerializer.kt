/*
 * Serializer for NetworkRequestConfig that forwards every call to
 * NetworkRequestConfig.serializer().
 */
package core.config

import kotlinx.serialization.KSerializer

object NetworkRequestConfigSerializer : KSerializer<NetworkRequestConfig> by NetworkRequestConfig.serializer()
