// Stands in for the id generator Moloco's user-id tracker is given (the SDK is not served); the
// tracker makes its ids itself, so nothing of it is called.
package identity

class SdkDebugLogger
