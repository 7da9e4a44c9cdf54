package co.vellezo.offerwall.data

/**
 * A dialog the offerwall server asks the app to show; its confirm button opens the ads settings
 * when the server gave a callback URL for it.
 */
class CustomDialog(@JvmField val positiveCallbackUrl: String?)
