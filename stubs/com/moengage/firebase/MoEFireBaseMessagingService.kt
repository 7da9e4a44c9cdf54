// Stands in for MoEngage's Firebase messaging service (com.moengage.firebase.
// MoEFireBaseMessagingService); push tokens don't arrive here, so only the tag its log lines carry
// is here.
package com.moengage.firebase

open class MoEFireBaseMessagingService {
    val tag: String = "FCM_7.2.0_MoEFireBaseMessagingService"
}
