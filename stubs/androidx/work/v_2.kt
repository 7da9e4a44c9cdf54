// Stands in for a listener list guarded by a lock (b) whose callbacks (c) a0.SwitchedFunction1's branch 13
// removes; and for the MoEngage event-attribute builder (made with (size, flag)), the SDK's
// Properties: attributes added as value then name (b), date-time attributes as name then ISO text
// (c), interactive flag (a; a non-interactive event's attributes carry "non_interactive"); and
// for the in-app campaign-state update, the state updates it carries (d).
package androidx.work

import utils.Properties

class v_2() : Properties() {
    @JvmField val b = Any()
    @JvmField val c: Any = ArrayList<lu.l_2>()
    var a = true
        set(value) {
            field = value
            if (value) attributes.remove("non_interactive") else attributes.put("non_interactive", true)
        }
    @JvmField var d: Any? = null

    constructor(@Suppress("UNUSED_PARAMETER") size: Int, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this()

    fun b(value: Any?, name: String): v_2 {
        addAttribute(name, value)
        return this
    }

    fun c(name: String, isoDate: String): v_2 {
        addAttribute(name, isoDate)
        return this
    }
}
