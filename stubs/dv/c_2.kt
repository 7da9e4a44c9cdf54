// Stands in for the serialization library's JSON format under its obfuscated name (dv.c_2): a
// decodes a string with a deserializer, on the served kotlinx-serialization Json it wraps.
package dv

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

class c_2(private val json: Json) {
    fun <T> a(string: String, deserializer: DeserializationStrategy<T>): T = json.decodeFromString(deserializer, string)
}
