// Stands in for a message of AppLovin's communicator (ad SDK, not served): its topic and data.
package com.applovin.impl.communicator

import android.os.Bundle

class CommunicatorMessageImpl(val topic: String, val data: Bundle)
