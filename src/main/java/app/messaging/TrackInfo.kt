package app.messaging

/**
 * The tracks a player plays.
 */
class TrackInfo(val trackCount: Int)
