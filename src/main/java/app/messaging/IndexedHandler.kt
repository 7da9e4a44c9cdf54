package app.messaging

/** A lock object that carries the index of what it guards. */
class IndexedHandler(val index: Int)
