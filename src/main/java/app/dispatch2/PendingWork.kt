package app.dispatch2

/** Work a list keeps for when its scrolling comes to rest. */
fun interface PendingWork {
    fun process()
}
