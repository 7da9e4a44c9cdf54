/*
 * Handles one of two unrelated callbacks, chosen by kind. Kind 0 takes the result of the
 * cellular-data video dialog: it optionally stores a preference flag, then opens the video ad for
 * the captured id and orientation. Any other kind prunes a composition scope's tracked instances,
 * removing those whose recorded token differs from the captured number and unregistering their
 * observations and derived-state dependencies. owner, number and payload are cast differently for
 * each kind, so a wrong combination fails with ClassCastException on invoke.
 */
package app.dispatch2

import co.vellezo.offerwall.data.VideoOrientation

import collection.IdentityArraySet
import preferences.OfferwallPreferences
import runtime.ComposeScopeUpdate
import runtime.ComposerImpl
import runtime.Composition
import runtime.LayerShape

class CellularDialogCallback(val owner: Any, val number: Int, val kind: Int, val payload: Any) : Function1<Any?, Unit> {

    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> run {
                // argument must be a Boolean. True stores the flag that VideoAdClickHandler reads
                // before it shows the cellular dialog. The video opens in both cases.
                if (argument as Boolean) {
                    // remember that the cellular data warning should no longer be shown
                    synchronized(OfferwallPreferences.lock) {
                        // The !! throws if the preferences were never initialized, even though the
                        // lock is held.
                        val sharedPreferences = OfferwallPreferences.sharedPreferences!!
                        val editor = sharedPreferences.edit()
                        editor.putBoolean("video_cellular_dialog_disabled", true)
                        editor.apply()
                    }
                }
                (owner as OfferwallFragment).openVideoAd(number, (payload as VideoOrientation).name)
            }
            else -> run {
                val composition = argument as Composition
                val modifiedValues = payload as IdentityArraySet
                val container = owner as ComposeScopeUpdate
                val group = number
                // Pruning runs only while the scope's current token still equals the captured
                // number, the payload equals the scope's tracked set, and the composition is a
                // ComposerImpl. Otherwise nothing changes.
                if (container.currentToken == group && modifiedValues == container.trackedInstances && composition is ComposerImpl) {
                    // drop instances recorded under another token and compact the rest in place
                    val count = modifiedValues.size
                    var kept = 0
                    // Compaction with two indices: kept counts survivors, and each survivor moves
                    // down to slot kept, so order is preserved. Example: tokens [5, 3, 5] with
                    // group 5 leave keys [a, c] and size 2.
                    for (index in 0 until count) {
                        val instance = modifiedValues.keys[index] as Any
                        val token = modifiedValues.values[index]
                        val remove = token != group
                        if (remove) {
                            val anchoredGroups = composition.observations
                            // Removes only this scope's observation of the instance. Other scopes
                            // observing it stay registered.
                            anchoredGroups.remove(instance, container)
                            val state = instance as? LayerShape
                            if (state != null) {
                                // The derived-state entry is dropped only when no scope observes
                                // the state any more.
                                if (!anchoredGroups.contains(state)) {
                                    composition.derivedStates.removeKey(state)
                                }

                                val observer = container.trackedDependencies
                                if (observer != null) {
                                    val position = observer.indexOf(state)
                                    if (position >= 0) {
                                        val size = observer.size
                                        val keys = observer.keys
                                        val values = observer.values
                                        // Shifts every entry after position down by one slot, then
                                        // nulls the old last slot and shrinks size. Example: size
                                        // 3 and position 0 move entries 1..2 to 0..1 and null slot
                                        // 2.
                                        keys.copyInto(keys, position, position + 1, size)
                                        values.copyInto(values, position, position + 1, size)
                                        keys[size - 1] = null
                                        values[size - 1] = null
                                        observer.size = size - 1
                                    }

                                    if (observer.size == 0) {
                                        // An emptied dependency set is replaced by null rather
                                        // than kept empty.
                                        container.trackedDependencies = null
                                    }
                                }
                            }
                        }
                        if (!remove) {
                            if (kept != index) {
                                modifiedValues.keys[kept] = instance
                                modifiedValues.values[kept] = token
                            }
                            kept++
                        }
                    }
                    val size = modifiedValues.size
                    // Nulls the key slots past the new size so removed instances are no longer
                    // referenced.
                    for (index in kept until size) {
                        modifiedValues.keys[index] = null
                    }
                    modifiedValues.size = kept
                    if (kept == 0) {
                        // An emptied tracked set becomes null, the same as the dependency set
                        // above.
                        container.trackedInstances = null
                    }
                }
            }
        }
    }
}
