package core.model

import app.serialization.JsonObjectSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import notification.InteractiveEventChecker
import org.json.JSONObject

@Serializable
@SerialName("com.moengage.core.internal.model.Event")
class Event(
    val name: String,
    @Serializable(with = JsonObjectSerializer::class)
    val attributes: JSONObject
) {
    // Built from name and attributes, not written out; feeds the interactive check below.
    @Transient
    private val json: String = EventJsonBuilder.build(name, attributes).toString()

    /**
     * Set once at construction; a serialized value, when present, takes its place on decoding.
     */
    val time: Long = System.currentTimeMillis()

    /**
     * Must stay below json, since properties initialize in declaration order and json would
     * otherwise not be built yet.
     */
    val isInteractiveEvent: Boolean = InteractiveEventChecker().isInteractive(json)

    /** The event as it is stored: its JSON. */
    val details: String
        get() = json

    override fun toString() = "Event{" +
        "name='" + name + '\'' +
        ", attributes=" + attributes +
        ", isInteractiveEvent=" + isInteractiveEvent +
    '}'
}
