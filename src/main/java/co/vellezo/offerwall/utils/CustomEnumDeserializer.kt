/*
 * Gson deserializer base that maps a JSON string to the enum constant whose @SerializedName value
 * equals it, rather than to the constant's name. Subclasses supply the fallback returned whenever
 * nothing matches.
 */
package co.vellezo.offerwall.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

abstract class CustomEnumDeserializer<T : Enum<T>>(private val fallbackEnumValue: Enum<*>) : JsonDeserializer<T> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): T {
        val enumValueStr = json?.asString
        // Only a raw enum Class is searched; any other Type goes straight to the fallback.
        val enumType = if (type is Class<*> && type.isEnum) type else null

        enumType?.let {
            val enumConstants = it.enumConstants as Array<Enum<*>>?
            if (enumConstants != null) {
                for (enumConstant in enumConstants) {
                    // Constants without @SerializedName never match. For example, "MALE" only
                    // matches a constant annotated with @SerializedName("MALE"), not one that is
                    // merely named MALE.
                    val enumConstantStr = enumConstant.javaClass.getField(enumConstant.name).getAnnotation(SerializedName::class.java)?.value

                    if(enumConstantStr != null && enumValueStr != null) {
                        if(enumConstantStr.equals(enumValueStr)) {
                            return enumConstant as T
                        }
                    }
                }
            }

        }

        // A null JSON value, a non-enum type or a value with no match all return the fallback.
        return fallbackEnumValue as T
    }
}
