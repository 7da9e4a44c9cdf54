package resultcontract

/**
 * A result that is known at once, without starting an activity.
 */
class ImmediateResult(@JvmField val value: Any?)
