/*
 * Pairs a name with a boolean value; as a data class, equality uses both fields.
 */
package gatekeeper

data class GateKeeper(
    val name: String,
    val value: Boolean,
)
