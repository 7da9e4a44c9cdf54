package analytics

/** A player event of the given kind (6: the video decoder was released). */
class ListenerEvent(val kind: Int)
