package campaign

/** What is known of a campaign's media before it plays: whether it has an audio track. */
class MediaMeta(val hasAudio: Boolean)
