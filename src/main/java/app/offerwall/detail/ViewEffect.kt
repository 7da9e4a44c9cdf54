package app.offerwall.detail

/**
 * What an offerwall detail view model asks its screen to do once; DetailEvent carries a message
 * or a page to open.
 */
interface ViewEffect

interface DetailEvent : ViewEffect

object ShowLoading : ViewEffect

object HideLoading : ViewEffect

object ShowRetry : ViewEffect

object HideRetry : ViewEffect

object ResetTitle : ViewEffect

object ClearError : ViewEffect

object NoAd : ViewEffect

object ShowContent : ViewEffect

object CountdownComplete : ViewEffect

class VideoAdNotSupport : ViewEffect

data class OpenDetail(val adId: Int) : ViewEffect

data class UpdateCountdown(val seconds: Int) : ViewEffect

/** The participation request found no route to the ad. */
class NoRouteFoundException(message: String? = null) : Exception(message)
