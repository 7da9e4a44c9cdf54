package app.messaging

/**
 * Holds the player whose current channel state receivers are told.
 */
class PlayerHolder(val player: Player) {
    class Player(var channelEvent: ChannelEvent)
}
