/*
 * Intercepts REST calls in one of three modes fixed at construction: adding a bearer token,
 * retrying once on a 401 with a renewed token, or moving the request to another authority when the
 * server cannot be reached. Each mode reads its request from the Chain and hands the request,
 * possibly rewritten, on with chain.proceed, so where it sits among the interceptors decides what
 * it sees. Token state lives in the AuthorizationHandler and is guarded by synchronizing on that
 * handler. The authority list lives in the AuthorityHandler, is guarded by its lock and is saved
 * through the repository from SdkRegistry. The authority mode relies on the -1200 status that
 * ServerCallInterceptor returns for unreachable hosts.
 */
package app.rest

import app.control.SdkRegistry
import authority.AuthorityHandler
import authority.RequestBuilder
import authority.ServerRequest
import authority.ServerResponseProcessor
import authorization.AuthorizationHandler
import com.bumptech.glide.b_2
import entities.AuthorityEntity
import interceptor.Chain
import processor.RequestProcessor
import result.ResponseProcessor

/**
 * Interceptor for request authorization and authority change. Mode 0 adds the authorization token to
 * the request, mode 1 retries an unauthorised request with a renewed token, and the authority mode
 * switches to a non-blocked authority when a request fails on the current one.
 */
class RestAuthInterceptor private constructor(
    private val mode: Int,
    private val handler: Any
) : RestInterceptor {

    /**
     * Builds the authority-switching interceptor; mode 2 sends intercept to retryOnAuthorities.
     */
    internal constructor(authorityHandler: AuthorityHandler) : this(2, authorityHandler)

    /**
     * The given mode is stored as is: 0 adds the token, 1 retries on 401, and any other value goes
     * to the authority path, which casts the handler to AuthorityHandler.
     */
    constructor(authorizationHandler: AuthorizationHandler, mode: Int) : this(mode, authorizationHandler)

    /**
     * Dispatches on the mode chosen at construction; the mode never changes afterwards.
     */
    override fun intercept(chain: Chain): ResponseProcessor {
        return when (mode) {
            0 -> authorize(chain)
            1 -> retryAuthorization(chain)
            else -> retryOnAuthorities(chain)
        }
    }

    /**
     * Rejects the request up front when device authorization already failed in this session;
     * otherwise adds the token headers if the request asks for them, then proceeds.
     */
    private fun authorize(chain: Chain): ResponseProcessor {
        chain.log(tag = AUTHORIZATION_TAG, message = "intercept(): Will try to authorize request ")
        val authorizationHandler = handler as AuthorizationHandler
        // The three flags are read together under the handler's monitor, so a concurrent token
        // fetch cannot change them between reads.
        val isAuthorizationFailed = synchronized(authorizationHandler) {
            b_2.e &&
                authorizationHandler.isTokenFetched.value &&
                !authorizationHandler.isDeviceAuthorized.value
        }
        if (isAuthorizationFailed) {
            chain.log(
                tag = AUTHORIZATION_TAG,
                message = "intercept(): Device authorization failed in current session ",
                t = null
            )
            // A synthetic 401 is returned without calling the server, so later interceptors and
            // the network are skipped.
            return ResponseProcessor(
                response = ServerResponseProcessor(
                    statusCode = 401,
                    error = "Device authorization failed in current session"
                )
            )
        }

        val request = chain.getRequest().request
        val requestBuilder = RequestBuilder(request)
        chain.log(
            tag = AUTHORIZATION_TAG,
            message = "intercept(): authentication required? = ${request.compressionConfig}"
        )
        // The request's compressionConfig flag is what decides, as the log line above says,
        // whether authentication is needed; when it is false the request goes on without token
        // headers.
        if (request.compressionConfig) {
            val sdkInstance = authorizationHandler.sdkInstance
            // With network authorization disabled in the init config the token is null, and the
            // request ends below with a synthetic 401.
            val token = if (!sdkInstance.initConfig.networkRequestConfig.networkAuthorizationConfig.isEnabled) {
                sdkInstance.logger.log(2) {
                    "AuthorizationHandler getToken(): network authorization is disabled"
                }
                null
            } else {
                // The token is fetched lazily and cached in authToken under the handler's monitor,
                // so concurrent requests share a single fetch and reuse its result.
                synchronized(authorizationHandler) {
                    if (authorizationHandler.authToken == null) {
                        authorizationHandler.authToken = authorizationHandler.fetchToken()
                    }
                    authorizationHandler.authToken
                }
            }
            // A null token, whether from disabled authorization or a failed fetch, stops the
            // request here with a 401 instead of sending it unauthenticated.
            if (token == null) {
                return ResponseProcessor(
                    response = ServerResponseProcessor(
                        statusCode = 401,
                        error = "Authorization Token can't be null"
                    )
                )
            }
            requestBuilder.addHeader("MOENGAGE-AUTH-VERSION", "v1")
            requestBuilder.addHeader("Authorization", "Bearer $token")
        }
        // The rebuilt request starts with no response attached, which is what the null second
        // argument means.
        return chain.proceed(RequestProcessor(requestBuilder.build(), null))
    }

    /**
     * Sends the request first and retries only once: if the server answers 401, a new token is
     * requested and the request is resent with it, carrying the 401 response along.
     */
    private fun retryAuthorization(chain: Chain): ResponseProcessor {
        chain.log(
            tag = AUTHORIZATION_RETRY_TAG,
            message = "intercept(): Will Retry to authorize request if required "
        )
        val requestProcessor = chain.getRequest()
        val response = chain.proceed(requestProcessor).response
        val request = requestProcessor.request
        // Strips the "Bearer " prefix so that getToken receives the bare token that was rejected;
        // the value is null when the request had no Authorization header.
        val oldToken = request.headers["Authorization"]?.removePrefix("Bearer ")
        // Only a server response with status 401 triggers the retry; any other status or response
        // type is passed back as it is.
        if (response is ServerResponseProcessor && response.statusCode == 401) {
            chain.log(
                tag = AUTHORIZATION_RETRY_TAG,
                message = "intercept(): API Unauthorised response, try to authorize device"
            )
            val token = (handler as AuthorizationHandler).getToken(oldToken)
                ?: return ResponseProcessor(response = response)
            val requestBuilder = RequestBuilder(request)
            requestBuilder.addHeader("Authorization", "Bearer $token")
            // The retried request overwrites the Authorization header and carries the first 401
            // response in its RequestProcessor.
            return chain.proceed(RequestProcessor(requestBuilder.build(), response))
        } else {
            return ResponseProcessor(response = response)
        }
    }

    /**
     * Sends the request to its own authority or to a non-blocked one. Each attempt that ends in
     * -1200 marks that authority blocked and persists it, then the loop tries the next non-blocked
     * authority. For example, with authorities A and B, a -1200 on A saves A as blocked,
     * getNonBlockedAuthority returns B, and the next pass sends to B.
     */
    private fun retryOnAuthorities(chain: Chain): ResponseProcessor {
        chain.log(tag = TAG, message = "intercept(): ")
        val authorityHandler = handler as AuthorityHandler
        val request = chain.getRequest().request
        var authority = request.uri.authority

        var response: ResponseProcessor

        // Retry the request on the next non-blocked authority while the current one is unreachable.
        while (authority != null) {

            val switchedRequest: RequestProcessor
            val isBlocked = try {
                authorityHandler.sdkInstance.logger.log { "AuthorityHandler: checking if authority is blocked" }
                // Loads the stored authorities; the handler does nothing when they are loaded already.
                authorityHandler.initializeAuthorityFromLocalStorage()
                val blockedAuthority = synchronized(authorityHandler.lock) {
                    // A null authority list throws here, and the catch below then treats the
                    // authority as not blocked.
                    authorityHandler.authorities!!
                        .filter {
                            it.authorityId == authority
                        }
                }
                // If authority exists and blocked then block request
                val blocked = blockedAuthority.isNotEmpty() && blockedAuthority[0].isBlocked
                authorityHandler.sdkInstance.logger.log { "AuthorityHandler: authority blocked: $blocked" }
                blocked
            } catch (exception: Throwable) {
                authorityHandler.sdkInstance.logger.log(1, exception) {
                    "AuthorityHandler: unable to retrieve blocked authority from storage, resuming with default"
                }
                false
            }
            if (isBlocked) {
                chain.log(tag = TAG, message = "intercept(): $authority is blocked")
                // May return null when every known authority is blocked; the branch below then
                // sends the original request.
                authority = authorityHandler.getNonBlockedAuthority()
            }

            if (authority == null) {
                chain.log(
                    tag = TAG,
                    message = "intercept(): authority is null, proceeding with default request"
                )
                // The unmodified original request is sent, and a failure on it is not saved as
                // blocked, because authority is null below.
                switchedRequest = chain.getRequest()
            } else {
                chain.log(tag = TAG, message = "intercept(): switching authority to $authority")
                // Copies every field of the original request and swaps only the URI's authority,
                // so headers, body and settings stay the same across authorities.
                with(chain.getRequest().request) {
                    switchedRequest = RequestProcessor(
                        ServerRequest(
                            requestType = this.requestType,
                            headers = this.headers,
                            body = this.body,
                            contentType = this.contentType,
                            uri = this.uri.buildUpon().encodedAuthority(authority).build(),
                            timeSpanInSeconds = this.timeSpanInSeconds,
                            exponentialBackOff = this.exponentialBackOff,
                            interceptors = this.interceptors,
                            networkDataEncryptionKey =
                            this.networkDataEncryptionKey,
                            tracking = this.tracking,
                            compressionConfig = this.compressionConfig
                        )
                    )
                }
            }

            response = chain.proceed(switchedRequest)
            // Any outcome other than a -1200 server status, including success and ordinary HTTP
            // errors, ends the loop; only an unreachable host moves on to another authority.
            if (response.response !is ServerResponseProcessor || (response.response as ServerResponseProcessor).statusCode != -1200) {
                return response
            }

            if (authority != null) {
                try {
                    // The read, change and save of the authority list happen under the handler's
                    // lock, so concurrent interceptors do not overwrite each other's blocked
                    // entries.
                    synchronized(lock = authorityHandler.lock) {
                        authorityHandler.sdkInstance.logger.log {
                            "AuthorityHandler: saving authority $authority as blocked to local storage"
                        }
                        // Loads the stored authorities; the handler does nothing when they are loaded already.
                        authorityHandler.initializeAuthorityFromLocalStorage()
                        val authorityList = authorityHandler.authorities!!.map { it.authorityId }
                        // An authority already stored is flipped to blocked in place, and an
                        // unknown one is appended as a new blocked entry; either way the whole
                        // list is then saved.
                        if (authorityList.contains(authority)) {
                            authorityHandler.sdkInstance.logger.log {
                                "AuthorityHandler: authority already saved setting to blocked"
                            }
                            authorityHandler.authorities!!.forEach {
                                if (it.authorityId == authority) {
                                    it.isBlocked = true
                                }
                            }
                        } else {
                            authorityHandler.sdkInstance.logger.log {
                                "AuthorityHandler: authority not saved, adding new blocked authority"
                            }
                            authorityHandler.authorities!!.add(
                                AuthorityEntity(
                                    authorityId = authority,
                                    isBlocked = true
                                )
                            )
                        }
                        SdkRegistry.getRepository(
                            authorityHandler.appContext,
                            authorityHandler.sdkInstance
                        ).saveAuthorities(
                            authorities = authorityHandler.authorities!!
                        )
                    }
                } catch (exception: Throwable) {
                    // A failure while saving is only logged; the loop still asks for the next
                    // non-blocked authority.
                    authorityHandler.sdkInstance.logger.log(1, exception) {
                        "AuthorityHandler: error mutating old blocked authority"
                    }
                }
            }

            // The authority just marked blocked should no longer be offered, so this yields the
            // next candidate or null when none is left.
            authority = authorityHandler.getNonBlockedAuthority()
            if (authority == null) {
                chain.log(
                    tag = TAG,
                    message = "intercept(): no other non blocked authority available"
                )
                // With no authority left, the last -1200 response is returned to the caller.
                return response
            }
        }
        // Reached only when the request URI has no authority at all, since inside the loop a null
        // authority at the end returns before the loop condition is checked again.
        return Chain.getDefaultResponseProcessor()
    }

    /**
     * Log tags, one for each mode.
     */
    companion object {
        private val AUTHORIZATION_TAG = "Core_RestClient_AuthorizationInterceptor"
        private val AUTHORIZATION_RETRY_TAG = "Core_RestClient_AuthorizationRetryInterceptor"
        private val TAG = "Core_RestClient_AuthorityRetryInterceptor"
    }
}
