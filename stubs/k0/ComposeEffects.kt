// Stands in for Compose runtime's LaunchedEffect (obfuscated package k0; Compose is not served):
// the effect runs on the main thread's dispatcher; it is started again, and the earlier run
// cancelled, when its keys change between calls for the same composer.
package k0

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.WeakHashMap
import kotlin.jvm.functions.Function2

object ComposeEffects {
    private class Running(val keys: List<Any?>, val job: Job)

    private val running = WeakHashMap<Composer, Running>()

    @JvmStatic
    fun launchedEffect(key1: Any?, key2: Any?, effect: Function2<*, *, *>, composer: Composer) {
        val keys = listOf(key1, key2)
        val current = running[composer]
        if (current != null && current.keys == keys && current.job.isActive) return
        current?.job?.cancel()
        @Suppress("UNCHECKED_CAST")
        val block = effect as suspend CoroutineScope.() -> Unit
        running[composer] = Running(keys, CoroutineScope(Dispatchers.Main).launch(block = block))
    }
}
