package player

/** A playlist entry and the timeline last known for it. */
class MediaSourceHolder {
    var timeline: Timeline = Timeline()
}
