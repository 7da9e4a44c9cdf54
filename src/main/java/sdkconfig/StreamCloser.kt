package sdkconfig

import com.kakao.sdk.common.model.ApplicationContextInfo
import com.kakao.sdk.common.model.ApprovalType
import com.kakao.sdk.common.model.ServerHosts

/**
 * The Kakao SDK's settings, set once when the Kakao plug-in loads.
 */
object StreamCloser {
    lateinit var hosts: ServerHosts
    var loggingEnabled = false
    lateinit var approvalType: ApprovalType
    lateinit var applicationContextInfo: ApplicationContextInfo
}
