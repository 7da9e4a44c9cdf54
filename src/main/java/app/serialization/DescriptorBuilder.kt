/*
 * Fills a class descriptor builder with element names and descriptors for one of two config
 * shapes, chosen by kind. The two companion instances are ready-made builder lambdas that
 * ValueSerializer passes when it builds its InAppConfig and TrackingOptOutConfig descriptors.
 */
package app.serialization

import descriptors.ClassDescriptorBuilder
import serializers.BooleanSerializers
import serializers.ListDescriptor
import serializers.StringSerializers

// Adds the elements of InAppConfig (kind 0) or TrackingOptOutConfig (any other kind).
class DescriptorBuilder(val kind: Int) : (ClassDescriptorBuilder) -> Unit {

    override operator fun invoke(builder: ClassDescriptorBuilder) {
        // Any kind other than 0, such as 1 or -5, takes the four-element branch.
        when (kind) {
            0 -> builder.apply {
                element("optOutActivities", ListDescriptor(StringSerializers.descriptor, 0), emptyList())
                element("isShowInAppInNewActivityEnabled", BooleanSerializers.descriptor, emptyList())
            }

            else -> builder.apply {
                element("isCarrierTrackingEnabled", BooleanSerializers.descriptor, emptyList())
                element("isDeviceAttributeTrackingEnabled", BooleanSerializers.descriptor, emptyList())
                element("optOutActivities", ListDescriptor(StringSerializers.descriptor, 0), emptyList())
                element("screenNameTrackingConfig", BooleanSerializers.descriptor, emptyList())
            }
        }
    }

    companion object {
        val inAppConfigDescriptor = DescriptorBuilder(0)
        val trackingOptOutDescriptor = DescriptorBuilder(1)
    }
}
