package cache.key

import app.messaging.CueListener

/**
 * A layer's place, size and cue listener.
 */
class Layer {
    var x = 0
    var y = 0
    var size = 0
    var cueListener: CueListener? = null
}
