/*
 * Holds an instance identifier and test flag; appId returns that same identifier.
 */
package core.model

class InstanceInfo(val instanceId: String, val isTestEnvironment: Boolean) {
    val appId: String get() = instanceId
}
