package core.model

/** What a device registration sent: whether it had a push token and an OEM push token. */
class RegistrationResponse(val hasFcmToken: Boolean, val hasOemToken: Boolean)
