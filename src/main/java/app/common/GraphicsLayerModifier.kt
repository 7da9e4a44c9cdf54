/*
 * Holds a fixed set of graphics-layer settings and applies them when its child is laid out. Only
 * the transform origin, shape, clip and the two shadow colors come from the constructor. Scale,
 * alpha and camera distance are constants, and translation, rotation and elevation are not stored
 * at all. measure measures the child with the incoming constraints, reports the child's own size,
 * and passes placement to a TaggedActionLambda holding the placeable and this modifier. layerBlock
 * is a SwitchLambda with id 0 that copies these settings onto a layer scope.
 */
package app.common

import app.offerwall.action.TaggedActionLambda

import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.InspectableValues
import androidx.emoji2.text.p_2

import layout.MeasurableChild
import layout.MeasuringModifier

import layoutnode.MeasureContext

class GraphicsLayerModifier(
    val transformOrigin: Long,
    val shape: LayerShape,
    val clip: Boolean,
    val ambientShadowColor: Long,
    val spotShadowColor: Long
) : InspectorValueInfo(InspectableValues.NoInspectorInfo), MeasuringModifier {

    /**
     * These are fixed identity values (scale 1, fully opaque). equals, hashCode, toString and the
     * layerBlock copy all read them, so changing one value changes all four.
     */
    val scaleX: Float = 1f
    val scaleY: Float = 1f
    val alpha: Float = 1f
    /**
     * Camera distance is also a constant, 8, and SwitchLambda branch 0 copies it to the scope
     * unchanged.
     */
    val cameraDistance: Float = 8f

    /**
     * Built once per instance with this modifier as its target, so invoking it with a layer scope
     * always runs SwitchLambda branch 0.
     */
    val layerBlock: SwitchLambda = SwitchLambda(this, 0)

    override fun measure(
        measure: MeasureContext,
        measurable: MeasurableChild,
        constraints: Long
    ): p_2 {
        // The child is measured with exactly the constraints received, so this modifier neither
        // shrinks nor grows it: a 100 by 40 placeable gives a 100 by 40 layout.
        val placeable = measurable.measure(constraints)
        return measure.layout(
            placeable.width,
            placeable.height,
            TaggedActionLambda(2, placeable, this)
        )
    }

    override fun equals(other: Any?): Boolean {
        // Any other type, including null, compares unequal. Shadow colors are compared through
        // ColorValue.sameColor and every other field with plain ==.
        return (other as? GraphicsLayerModifier)?.let {
            scaleX == it.scaleX &&
                    scaleY == it.scaleY &&
                    alpha == it.alpha &&
                    cameraDistance == it.cameraDistance &&
                    transformOrigin == it.transformOrigin &&
                    shape == it.shape &&
                    clip == it.clip &&
                    ColorValue.sameColor(
                        ambientShadowColor,
                        it.ambientShadowColor
                    ) &&
                    ColorValue.sameColor(spotShadowColor, it.spotShadowColor)
        } ?: false
    }

    override fun hashCode(): Int {
        var result = scaleX.hashCode()
        result = 31 * result + scaleY.hashCode()
        result = 31 * result + alpha.hashCode()
        // The six constant 0f terms match the six fields that toString prints as 0.0. Each one
        // still multiplies the running hash by 31.
        result = 31 * result + 0f.hashCode()
        result = 31 * result + 0f.hashCode()
        result = 31 * result + 0f.hashCode()
        result = 31 * result + 0f.hashCode()
        result = 31 * result + 0f.hashCode()
        result = 31 * result + 0f.hashCode()
        result = 31 * result + cameraDistance.hashCode()
        result = 31 * result + transformOrigin.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + clip.hashCode()
        // renderEffect is always null and hashes to 0
        result = 31 * result
        result = 31 * result + ambientShadowColor.hashCode()
        result = 31 * result + spotShadowColor.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints the unstored fields as literal 0.0 and renderEffect as null, formats the shadow
        // colors with ColorValue.colorString, and shows transformOrigin as its raw packed Long.
        return "SimpleGraphicsLayerModifier(" +
                "scaleX=$scaleX, " +
                "scaleY=$scaleY, " +
                "alpha = $alpha, " +
                "translationX=0.0, " +
                "translationY=0.0, " +
                "shadowElevation=0.0, " +
                "rotationX=0.0, " +
                "rotationY=0.0, " +
                "rotationZ=0.0, " +
                "cameraDistance=$cameraDistance, " +
                "transformOrigin=TransformOrigin(packedValue=$transformOrigin), " +
                "shape=$shape, " +
                "clip=$clip, " +
                "renderEffect=null, " +
                "ambientShadowColor=${ColorValue.colorString(ambientShadowColor)}, " +
                "spotShadowColor=${ColorValue.colorString(spotShadowColor)})"
    }
}
