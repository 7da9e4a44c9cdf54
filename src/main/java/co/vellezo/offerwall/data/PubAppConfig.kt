/*
 * One config entry with a nullable name and value and a non-null type, all three printed by
 * toString.
 */
package co.vellezo.offerwall.data

data class PubAppConfig(
    val name: String?,
    val value: String?,
    val type: String
){
    override fun toString(): String {
        return "PubAppConfig(name=$name, value=$value, type=$type)"
    }
}
