package utils

import android.content.Context
import android.net.Uri
import android.provider.Settings
import app.rest.RestAuthInterceptor
import app.rest.RestClientInterceptor
import app.rest.ServerCallInterceptor
import authority.AuthorityHandler
import authority.RequestBuilder
import authorization.AuthorizationHandler
import com.bumptech.glide.manager.q_2
import core.model.SdkInstance
import logmessages.CoreUtils
import model.DataCenter
import rest.RequestType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Helpers the SDK's repository builds its requests with. */
object CoreHelper {
    /**
     * The SDK server's address for the instance's data center. MoEngage's servers can't be had
     * here, so the address is the setting stub.moengage.server (scheme, host and port, such as
     * http://127.0.0.1:8089); without it the requests go to a name that never resolves.
     */
    @JvmStatic
    fun getBaseUriBuilder(sdkInstance: SdkInstance): Uri.Builder {
        val host = when (sdkInstance.initConfig.dataCenter) {
            DataCenter.DATA_CENTER_1 -> "sdk-01"
        }
        val server = Uri.parse(System.getProperty("stub.moengage.server") ?: "https://$host.moengage.invalid")
        return Uri.Builder().scheme(server.scheme).encodedAuthority(server.encodedAuthority)
    }


    /**
     * A request to [uri] with the app's key header and the interceptors it needs: gzip, payload
     * encryption when the key is enabled, device authorization when [authenticate] is set, the
     * authority switch, then the call itself and the decryption of its answer.
     */
    @JvmStatic
    fun getRequestBuilder(
        uri: Uri,
        requestType: RequestType,
        sdkInstance: SdkInstance,
        networkDataEncryptionKey: q_2,
        interceptorHandlers: Map<String, Any>,
        authenticate: Boolean
    ): RequestBuilder {
        val builder = RequestBuilder(uri, requestType)
        builder.addHeader("MOE-APPKEY", sdkInstance.initConfig.appId)
        builder.networkDataEncryptionKey = networkDataEncryptionKey
        builder.shouldAuthenticateRequest = authenticate
        builder.interceptors.add(RestClientInterceptor(2))
        val encrypted = networkDataEncryptionKey.b == true
        if (encrypted) {
            builder.interceptors.add(RestClientInterceptor(1))
        }
        val authorizationHandler = interceptorHandlers["AuthorizationInterceptorRequestHandler"] as AuthorizationHandler?
        if (authenticate && authorizationHandler != null) {
            builder.interceptors.add(RestAuthInterceptor(authorizationHandler, 0))
            builder.interceptors.add(RestAuthInterceptor(authorizationHandler, 1))
        }
        val authorityHandler = interceptorHandlers["AuthorityInterceptorRequestHandler"] as AuthorityHandler?
        if (authorityHandler != null) {
            builder.interceptors.add(RestAuthInterceptor(authorityHandler))
        }
        builder.interceptors.add(ServerCallInterceptor())
        if (encrypted) {
            builder.interceptors.add(RestClientInterceptor(0))
        }
        return builder
    }

    @JvmStatic
    fun currentSeconds(): Long = System.currentTimeMillis() / 1000

    /** The current time in ISO 8601, UTC, to the millisecond. */
    @JvmStatic
    fun currentIsoTime(): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date())
    }

    @JvmStatic
    fun getAndroidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /** The query parameters every request carries. */
    @JvmStatic
    fun getDefaultParams(context: Context, sdkInstance: SdkInstance): JsonBuilder {
        val builder = JsonBuilder(0)
        builder.putString("os", "ANDROID")
        builder.putString("app_id", sdkInstance.initConfig.appId)
        builder.putString("sdk_ver", CoreUtils.sdkVersion())
        builder.putString("app_ver", CoreUtils.readAppMeta(context).versionCode.toString())
        builder.putString("device_ts", System.currentTimeMillis().toString())
        builder.putString("device_tz_offset", TimeZone.getDefault().getOffset(System.currentTimeMillis()).toString())
        return builder
    }
}
