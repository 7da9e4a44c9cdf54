// Stands in for a Moloco SDK event's payload (the SDK is not served); the event dispatcher's
// suspended calls keep their request, response and error payloads in it.
package com.moloco.sdk

class EventPayload
