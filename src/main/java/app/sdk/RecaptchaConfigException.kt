package app.sdk

/** The project has no reCAPTCHA set up, so none is asked for. */
class RecaptchaConfigException(message: String) : Exception(message)
