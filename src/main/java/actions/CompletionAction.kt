package actions

import io.reactivex.functions.Action

/**
 * The completion callback of a stream whose end needs no handling; [kind] tells the call sites
 * apart.
 */
class CompletionAction(private val kind: Int) : Action {
    override fun run() {
    }
}
