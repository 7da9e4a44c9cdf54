// Stands in for ExoPlayer's DrmSessionEventListener: its EventDispatcher holds the listeners of
// one window and media period (c: the listeners, a: the window index, b: the media period id).
package com.google.android.exoplayer2.drm

import java.util.concurrent.CopyOnWriteArrayList

interface DrmSessionEventListener {
    class EventDispatcher(
        @JvmField val c: CopyOnWriteArrayList<Any?>,
        @JvmField val a: Int,
        @JvmField val b: Any?,
    ) {
        constructor() : this(CopyOnWriteArrayList(), 0, null)
    }
}
