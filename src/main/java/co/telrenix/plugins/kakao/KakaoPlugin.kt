/*
 * Connects the Kakao SDK to a Capacitor web layer. Each plugin method reads its arguments from a
 * PluginCall, then starts an SDK request or an Android intent, and settles the call with resolve
 * or reject from a callback. load stores the app key and server settings in StreamCloser's static
 * fields; if the manifest has no AppKey entry it returns before setting anything. Both login
 * branches end in handleToken, which fetches the user profile and resolves with it plus the
 * tokens. Story sharing checks for the KakaoStory package through the package manager, and channel
 * following may refresh the stored token first.
 */
package co.telrenix.plugins.kakao

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Base64
import androidx.compose.ui.platform.EventLogger
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.facebook.appevents.BrandAdapter
import com.facebook.appevents.i_2
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.auth.model.Prompt
import com.kakao.sdk.common.model.ApplicationContextInfo
import com.kakao.sdk.common.model.ApprovalType
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.common.model.SdkIdentifier
import com.kakao.sdk.common.model.ServerHosts
import com.kakao.sdk.talk.model.FollowChannelResult
import com.kakao.sdk.user.AppLifecycleObserver
import com.kakao.sdk.user.model.User
import com.kakao.sdk.user.model.UserServiceTerms
import app.talk.TalkChannelClient
import com.bumptech.glide.SdkHolder
import com.bumptech.glide.StateGenerator
import authcallbacks.ParsedUrl
import channelfollow.ChannelFollower
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.collections.listOf
import kotlin.text.Charsets
import authapi.AuthCodeParsers
import authapi.SdkConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.engine.MultiTaskHolder
import sdkconfig.StreamCloser
import sdklog.Logger
import userapi.LogoutCallbackAdapter
import userapi.TokenCallbackAdapter
import apicallbacks.TokenRefreshCallback

@CapacitorPlugin(name = "Kakao")
class KakaoPlugin : Plugin() {
    companion object {
        /**
         * Package name that isStoryInstalled looks up, and that decides whether shareViaStory
         * opens the posting link.
         */
        private const val KAKAO_STORY_PACKAGE = "com.kakao.story"
    }

    override fun load() {
        // GET_META_DATA is needed here, because without it the manifest meta-data bundle is not
        // filled in.
        val appInfo = activity.packageManager.getApplicationInfo(activity.packageName, PackageManager.GET_META_DATA)
        val appKey = appInfo.metaData.getString("com.kakao.sdk.AppKey") ?: return
        val context = context.applicationContext

        val brand = "kakao"
        val sdkIdentifier = SdkIdentifier()
        StreamCloser.hosts = ServerHosts()
        StreamCloser.loggingEnabled = false
        StreamCloser.approvalType = ApprovalType()
        // The third argument joins the brand and the key, so an app key "abc" becomes "kakaoabc".
        StreamCloser.applicationContextInfo = ApplicationContextInfo(context, appKey, brand + appKey, sdkIdentifier)

        try {
            // getInstance is looked up by reflection and invoked. Any failure, from lookup, invoke
            // or the cast, is only logged, so load still finishes with the SDK settings already
            // stored above.
            val method = AppLifecycleObserver::class.java.getDeclaredMethod("getInstance")
            val appLifecycleObserver = method.invoke(AppLifecycleObserver::class.java) as LifecycleEventObserver
            val lifecycle = ProcessLifecycleOwner.get().lifecycle
            lifecycle.addObserver(appLifecycleObserver)
        } catch (e: Exception) {
            Logger.e("Failed to register AppLifecycleObserver ${e}")
        }
    }

    @PluginMethod
    @Throws(JSONException::class)
    fun login(call: PluginCall) = with(call) {
        // When the argument is absent this stays null, and no service_terms extra is sent on the
        // KakaoTalk path.
        val serviceTerms: List<String>? = getArray("serviceTerms")?.toList()

        // The login flows start activities, so they run on the UI thread. The PluginCall is
        // settled later from the SDK callbacks, not when this method returns.
        activity.runOnUiThread {
            val context = this@KakaoPlugin.context
            // 카카오톡 로그인이 가능한 경우 카카오톡 로그인 시도, 아닐 경우 카카오계정으로 로그인을 시도함
            if (SdkConfig.instance.value.isTalkInstalled(context)) {
                val callback: (OAuthToken?, Throwable?) -> Unit = { token, error -> handleToken(call, token, error) }
                // Each attempt gets a fresh verifier. The same value goes to the callback wrapper
                // and is hashed into the challenge below, so both refer to one login attempt.
                val codeVerifier = StateGenerator.codeVerifier()
                val loginManager = SdkConfig.instance.value
                val talkCallback = ParsedUrl(6, callback, codeVerifier)
                val applicationInfo = loginManager.applicationInfo
                if (!loginManager.isTalkInstalled(context)) {
                    talkCallback.invoke(null, ClientError(ClientErrorCause.NotSupported, "KakaoTalk not installed"))
                    return@runOnUiThread
                }
                try {
                    val appKey = applicationInfo.appKey
                    val redirectUri = applicationInfo.redirectUri
                    val header = loginManager.contextInfo.header
                    val extras = Bundle()
                    if (serviceTerms != null) {
                        // A list such as ["a", "b"] is sent as "a,b".
                        extras.putString("service_terms", serviceTerms.joinToString(","))
                    }
                    val approvalType = loginManager.approvalType.value
                    if (approvalType != null) {
                        extras.putString("approval_type", approvalType)
                    }
                    // PKCE: send the SHA-256 challenge of the code verifier
                    if (codeVerifier != null) {
                        val bytes = codeVerifier.toByteArray(Charsets.UTF_8)
                        // A SHA-256 digest is 32 bytes, which encodes to 43 URL-safe characters
                        // because padding and line wraps are dropped.
                        val codeChallenge = Base64.encodeToString(
                            MessageDigest.getInstance("SHA-256").digest(bytes),
                            Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
                        extras.putString("code_challenge", codeChallenge)
                        extras.putString("code_challenge_method", "S256")
                    }
                    // If building or starting the intent throws, the catch logs the error and
                    // passes it to talkCallback. The JS call is then rejected through handleToken
                    // rather than left pending.
                    context.startActivity(
                        BrandAdapter.talkLoginIntent(
                            context, appKey, redirectUri, header, extras,
                            i_2.l(
                                talkCallback, "Auth Code",
                                AuthCodeParsers.parseResponse, AuthCodeParsers(1, 3), AuthCodeParsers.isError)))
                } catch (e: Throwable) {
                    Logger.e(e)
                    talkCallback.invoke(null, e)
                }
            } else {
                // Account login is made to show both the login screen and account selection,
                // instead of reusing a session silently.
                val prompts = listOf(Prompt.LOGIN, Prompt.SELECT_ACCOUNT)
                val callback: (OAuthToken?, Throwable?) -> Unit = { token, error -> handleToken(call, token, error) }
                val codeVerifier = StateGenerator.codeVerifier()
                // 3604 is the mask of the parameters left at their defaults
                SdkConfig.loginWithAccount(
                    SdkConfig.instance.value, context, prompts, null, null, serviceTerms, codeVerifier,
                    ParsedUrl(5, callback, codeVerifier), 3604)
            }
        }
    }

    @PluginMethod
    @Throws(JSONException::class)
    fun loginWithNewScopes(call: PluginCall) = with(call) {
        val scopes: List<String>? = getArray("scopes").toList()

        activity.runOnUiThread {
            val context = this@KakaoPlugin.context
            // The token is ignored here. Success resolves with no data, and failure rejects with
            // the error's message.
            val callback: (OAuthToken?, Throwable?) -> Unit = { _, error ->
                if (error != null) {
                    call.reject(error.localizedMessage)
                } else {
                    call.resolve()
                }
            }
            SdkHolder.authManager().request(EventLogger(callback, context, scopes!!, 3))
        }
    }

    @PluginMethod
    fun logout(call: PluginCall) = with(call) {
        // The call resolves with no data after the logout request succeeds, and rejects with the
        // message otherwise.
        val userClient = MultiTaskHolder.userClient()
        val callback: (Throwable?) -> Unit = { error ->
            if (error != null) {
                call.reject(error.localizedMessage)
            } else {
                call.resolve()
            }
        }
        userClient.api.logout().enqueue(LogoutCallbackAdapter(userClient, callback))
    }

    @PluginMethod
    fun serviceTerms(call: PluginCall) = with(call) {
        val userClient = MultiTaskHolder.userClient()
        val callback: (UserServiceTerms?, Throwable?) -> Unit = callback@{ result, error ->
            if (error != null) {
                call.reject(error.localizedMessage)
                return@callback
            }

            val jsonObject = JSObject().apply {
                result?.let {
                    // The numeric user id is sent as a Double so it can travel as a JavaScript
                    // number.
                    put("userId", it.userId.toDouble())
                }

                // Each term becomes an object with tag, agreed, required and revocable. The
                // serviceTerms key is added only when the array has entries, so an empty list
                // leaves it out.
                val jsonArray = JSONArray(result?.let {
                    it.serviceTerms?.map { other -> JSONObject().apply {
                        put("tag", other.tag)
                        put("agreed", other.agreed)
                        put("required", other.required)
                        put("revocable", other.revocable)
                        // agreedAt is written only when the term carries one.
                        other.agreedAt?.let { agreedAt -> put("agreedAt", agreedAt) }
                    }}})
                if(jsonArray.length() > 0)
                    put("serviceTerms", jsonArray)
            }

            call.resolve(jsonObject)
        }
        userClient.api.serviceTerms(null, null).enqueue(TokenCallbackAdapter(callback, 1))
    }

    @PluginMethod
    fun shareViaStory(call: PluginCall) = with(call) {
        val context = this@KakaoPlugin.context
        // KakaoStory posts what its posting link carries; without the app there is nothing to open.
        if (!isStoryInstalled()) {
            call.reject("KakaoStory is not installed")
            return@with
        }
        // Null values are dropped and the rest are joined by a newline: text "Hi" with url "u"
        // gives "Hi\nu", and a single value is posted alone.
        val post = listOfNotNull(getString("text"), getString("url")).joinToString("\n")
        val link = android.net.Uri.Builder().scheme("storylink").authority("posting")
            .appendQueryParameter("post", post)
            .appendQueryParameter("appid", context.packageName)
            .appendQueryParameter("appver", "1.0")
            .appendQueryParameter("apiver", "1.0")
            .appendQueryParameter("appname", context.applicationInfo.loadLabel(context.packageManager).toString())
            .build()
        // The call resolves as soon as the activity is started, not after anything is posted.
        activity.startActivity(android.content.Intent(android.content.Intent.ACTION_SEND, link))
        call.resolve()
    }

    @PluginMethod
    fun canShareViaStory(call: PluginCall) = with(call) {
        // Resolves with a boolean under "value" and never rejects.
        call.resolve(JSObject().put("value", isStoryInstalled()))
    }

    /**
     * Flag 0 asks for no extra package details. NameNotFoundException is the only signal treated
     * as not installed.
     */
    private fun isStoryInstalled(): Boolean = try {
        context.packageManager.getPackageInfo(KAKAO_STORY_PACKAGE, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @PluginMethod
    fun followChannel(call: PluginCall) = with(call) {
        val channelId: String? = getString("channelId")
        val talkClient = TalkChannelClient.instance.value
        val context = this@KakaoPlugin.context
        val channelPublicId = channelId.toString()
        // This callback only resolves, never rejects. A failure arrives as success false with the
        // error message, and otherwise success holds the result object.
        val callback: (FollowChannelResult?, Throwable?) -> Unit = { result, error ->
            val jsonObject = JSObject().apply {
                if(error != null) {
                    put("success", false)
                    put("message", error.localizedMessage)
                } else {
                    put("success", result)
                }
            }

            call.resolve(jsonObject)
        }

        // When logged in, the token is refreshed before following the channel.
        if (SdkHolder.authManager().apiClient.tokenManagerProvider.manager.token != null) {
            val authManager = SdkHolder.authManager()
            val follower = ChannelFollower(2, channelPublicId, talkClient, context, callback)
            // The stored token is read again after the null check above, and its refresh token is
            // sent with the refresh_token grant. The follower is handed to TokenRefreshCallback
            // along with the old token.
            val oldToken = authManager.tokenManagerProvider.manager.token
                ?: throw ClientError(ClientErrorCause.TokenNotFound, "Refresh token not found. You must login first.")
            val apiClient = authManager.apiClient
            apiClient.service.issueToken(
                apiClient.applicationInfo.appKey, apiClient.contextInfo.keyHash, oldToken.refreshToken,
                apiClient.approvalType.value, "refresh_token"
            ).enqueue(TokenRefreshCallback(follower, oldToken, apiClient, 29))
        } else {
            // With no stored token, the follow flow is opened directly for the given public id.
            TalkChannelClient.openFollowChannel(context, channelPublicId, null, callback)
        }
    }

    @PluginMethod
    @Throws(PackageManager.NameNotFoundException::class, NoSuchAlgorithmException::class)
    fun getKeyHash(call: PluginCall) = with(call) {
        // Retrieve a signature from the system by the name of the context-specific package.
        val packgeInfo = this@KakaoPlugin.context.packageManager.getPackageInfo(this@KakaoPlugin.context.packageName, PackageManager.GET_SIGNATURES)
        // GET_SIGNATURES on the request above is what fills this array. Only the first signature
        // is hashed below.
        val signatures = packgeInfo.signatures

        // Throw an exception if the list is empty.
        if(signatures.size <= 0) {
            throw IllegalStateException()
        }

        // Create a SHA message digest.
        val messageDigest = MessageDigest.getInstance("SHA")

        // Add the raw bytes of a signature to the encoded message digest updater.
        messageDigest.update(signatures[0].toByteArray())

        // Encode the digest as Base64 without line wraps.
        val encodedDigest = Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP)

        val jsonObject = JSObject().apply {
            put("value", encodedDigest)
        }

        call.resolve(jsonObject)
    }

    private fun link(call: PluginCall) = with(call) {
    }

    /**
     * On error the call is rejected at once and no profile request is made. Otherwise the token is
     * held by the closure until getUser returns. The call then resolves with id, nickname, profile
     * image URL, and the access and refresh tokens, or rejects if the profile request fails.
     */
    internal fun handleToken(call: PluginCall, token: OAuthToken?, error: Throwable?) {
        if (error != null) {
            call.reject(error.localizedMessage)
        } else {
            val userClient = MultiTaskHolder.userClient()
            val callback: (User?, Throwable?) -> Unit = { user, error ->
                if (error != null) {
                    call.reject(error.localizedMessage)
                } else {
                    val jsonObject = JSObject().apply {
                        put("id", user?.id)

                        put("nickname", user?.kakaoAccount?.profile?.nickname)

                        put("profile_image", user?.kakaoAccount?.profile?.profileImageUrl)

                        put("access_token", token?.accessToken)

                        put("refresh_token", token?.refreshToken)
                    }

                    call.resolve(jsonObject)
                }
            }
            userClient.api.getUser(true, null).enqueue(TokenCallbackAdapter(callback, 0))
        }
    }
}
