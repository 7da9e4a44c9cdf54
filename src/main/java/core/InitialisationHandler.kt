package core

/**
 * Starts SDK instances; [lock] keeps two starts from interleaving.
 */
class InitialisationHandler {
    val lock = Any()
}
