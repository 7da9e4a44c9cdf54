package player

/** Listens to a video output on behalf of its player. */
class ComponentListener(val player: PlayerImpl)
