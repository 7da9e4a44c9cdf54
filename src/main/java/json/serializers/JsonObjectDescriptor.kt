/*
 * Describes JsonObject as a map kind. Element descriptors, element annotations and name lookups
 * come from the descriptor of a map serializer over JsonElementSerializer. The serial name, kind,
 * element count of 2, element names and optionality are fixed here.
 */
package json.serializers

import helpers.AppStartupHelper
import kinds.StructureKinds
import kotlinx.serialization.descriptors.SerialDescriptor

object JsonObjectDescriptor : SerialDescriptor {
    override val serialName: String = "kotlinx.serialization.json.JsonObject"
    private val delegate = run {
        AppStartupHelper.stringSerializer(String.Companion)
        AppStartupHelper.mapSerializer(JsonElementSerializer).descriptor
    }

    override val kind: com.bumptech.glide.e_2 get() = StructureKinds.MAP
    override val elementsCount: Int
        get() = 2

    override val annotations: List<Annotation>
        get() = emptyList()

    override fun getElementAnnotations(index: Int): List<Annotation> = delegate.getElementAnnotations(index)
    override fun getElementDescriptor(index: Int): SerialDescriptor = delegate.getElementDescriptor(index)
    override fun getElementIndex(name: String): Int = delegate.getElementIndex(name)

    /**
     * Element names are the index as text, so index 0 gives "0" and index 1 gives "1".
     */
    override fun getElementName(index: Int): String = index.toString()
    override fun isElementOptional(index: Int): Boolean {
        // The delegate is still queried, but every element is reported as not optional.
        delegate.isElementOptional(index)
        return false
    }

}
