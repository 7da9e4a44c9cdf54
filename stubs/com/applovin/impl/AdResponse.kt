// Stands in for an AppLovin SDK internal (com.applovin.impl.i5_2): an ad response, read by the
// SDK's mappers as a JSON object.
package com.applovin.impl

import org.json.JSONObject

class AdResponse(@JvmField val json: JSONObject)
