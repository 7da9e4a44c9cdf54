// Stands in for Compose animation's Animatable of a float (obfuscated package w; Compose is not
// served): its current value, moved to a target at once (no frames run here).
package w

class FloatAnimator(initial: Float) {
    @Volatile
    private var value: Float = initial

    fun currentValue(): Float = value

    fun snapTo(target: Float) {
        value = target
    }
}

object ComposeFloatState {
    @JvmStatic
    fun animatableOf(initial: Float): FloatAnimator = FloatAnimator(initial)
}
