package app.tasks

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList
import player.ComponentListener

/** A video view's surface holder: the texture and surface shown, and the players drawing on it. */
class ClickListener {
    var surfaceTexture: SurfaceTexture? = null

    var surface: Surface? = null

    val listeners = CopyOnWriteArrayList<ComponentListener>()
}
