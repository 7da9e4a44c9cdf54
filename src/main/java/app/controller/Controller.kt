package app.controller

/** Something that holds resources until it is released. */
fun interface Controller {
    fun release()
}
