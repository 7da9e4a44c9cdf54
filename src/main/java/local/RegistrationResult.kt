package local

import core.model.RegistrationResponse

/** Whether the device was registered, and the tokens it was registered with. */
class RegistrationResult(val isSuccess: Boolean, val registrationResponse: RegistrationResponse)
