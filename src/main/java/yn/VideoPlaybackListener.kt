package yn

/** Set on an in-app video view to follow its playback: the view swaps the listener's play and pause buttons. */
interface VideoPlaybackListener
