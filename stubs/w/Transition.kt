// Stands in for a Compose transition (Transition: its child transitions and animations), a
// transition listener (TransitionListener) and an animation (TransitionAnimation), as
// a0.SwitchedFunction1's branches 19 to 21 record them.
package w

class Transition {
    @JvmField val transitions: MutableList<Transition> = ArrayList()
    @JvmField val animations: MutableList<TransitionAnimation> = ArrayList()
}

open class TransitionListener

open class TransitionAnimation
