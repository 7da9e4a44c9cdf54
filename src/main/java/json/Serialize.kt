package json

import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/** [value] as JSON text, written by [serializer]. */
fun <T> serialize(serializer: SerializationStrategy<T>, value: T): String = Json.encodeToString(serializer, value)
