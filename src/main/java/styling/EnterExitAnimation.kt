package styling

/** The animations (resource ids, -1 for none) a campaign's view enters and leaves with. */
class EnterExitAnimation(val entranceAnimation: Int, val exitAnimation: Int) {
    override fun toString(): String = "EnterExitAnimation(entranceAnimation=$entranceAnimation, exitAnimation=$exitAnimation)"
}
