package app.offerwall.detail

/**
 * What the user does on the video detail screen, handed to its view model.
 */
sealed class DispatchEvent {
    /** A tap on the call to action. */
    class ParticipateFromCtaButton : DispatchEvent()
}
