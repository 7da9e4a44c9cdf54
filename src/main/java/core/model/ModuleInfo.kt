/*
 * Serializable description of a module by name, version and nesting flag, with value-based
 * equality so equal triples match in sets and as map keys.
 */
package core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.ModuleInfo")
internal class ModuleInfo(
    val name: String,
    val version: String,
    val isNestedModule: Boolean
) {
    /**
     * Equal only when all three fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ModuleInfo) return false

        if (name != other.name) return false
        if (version != other.version) return false
        if (isNestedModule != other.isNestedModule) return false

        return true
    }

    /**
     * Mixes the same three fields as equals with a multiplier of 31, so objects that are equal
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + isNestedModule.hashCode()
        return result
    }

    override fun toString(): String {
        return "ModuleInfo(name=$name, version=$version, isNestedModule=$isNestedModule)"
    }
}
