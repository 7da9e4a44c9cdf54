/*
 * Serializable holder of an instance's environment, which is DEFAULT when none is given.
 */
package config

import environment.SdkEnvironment

@kotlinx.serialization.Serializable
data class EnvironmentConfig(var environment: SdkEnvironment = SdkEnvironment.DEFAULT)
