// Stands in for Moloco's mediation info (the SDK is not served): the mediation network's name.
package com.moloco.sdk.publisher

class MediationInfo(@JvmField val name: String)
