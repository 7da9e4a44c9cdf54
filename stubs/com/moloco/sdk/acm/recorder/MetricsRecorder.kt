// Stands in for Moloco's metrics recorder (the SDK is not served); the initialisation's suspended
// calls keep it, nothing of it is called.
package com.moloco.sdk.acm.recorder

class MetricsRecorder
