/*
 * Puts two unrelated jobs behind one function type, and the constructor's kind tag decides how
 * invoke reads its three stored values and its input. The first public constructor tags kind 0, so
 * invoke treats its input as a header builder and adds the mediation and app-bundle headers. The
 * second tags kind 1, so invoke reads the status, body and headers of an HttpURLConnection and
 * builds a result with the stored call context. Callers must pass the input type that matches the
 * kind, or the casts throw.
 */
package com.moloco.sdk.internal.services.init

import `as`.p_2
import `as`.q_2
import `as`.x_2
import `as`.y_2
import com.moloco.sdk.internal.services.SessionInfo
import com.moloco.sdk.internal.services.SettingsStore
import com.moloco.sdk.publisher.MediationInfo
import io.ktor.utils.io.ByteReadChannel
import java.io.IOException
import java.net.HttpURLConnection
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import mediation.addMediationHeaders

/**
 * Kind 0 appends request headers to a headers builder;
 * kind 1 turns a finished connection into response data.
 */
internal class ConnectionResponseMapper private constructor(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
) : (Any?) -> Any {

    constructor(initStepRunner: InitStepRunner, settingsStore: SettingsStore, mediationInfo: MediationInfo, sessionInfo: SessionInfo) :
        this(0, settingsStore, mediationInfo, sessionInfo)

    constructor(callContext: CoroutineContext, requestData: wr.d_2, config: ds.c_2, requestTime: hs.d_2) :
        this(1, callContext, requestData, requestTime)

    /**
     * Any kind other than 0 takes the connection branch.
     */
    override fun invoke(input: Any?): Any = when (kind) {
        0 -> {
            // The store is cast but never read, so a wrong type still throws here.
            primary as SettingsStore
            val mediationInfo = secondary as MediationInfo
            val sessionInfo = tertiary as SessionInfo
            val headers = input as p_2

            // Mediation Headers
            headers.addMediationHeaders(mediationInfo)
            headers.k0("X-Moloco-App-Bundle", sessionInfo.appBundle)
            // The builder is changed in place, so there is nothing to return but Unit.
            Unit
        }
        else -> {
            val callContext = primary as CoroutineContext
            val requestData = secondary as wr.d_2
            val requestTime = tertiary as hs.d_2
            val connection = input as HttpURLConnection

            val responseCode = connection.responseCode
            val responseMessage: String? = connection.responseMessage
            // A null reason phrase falls back to a lookup by code, then to a generic "Unknown
            // Status Code" status.
            val status = if (responseMessage != null) {
                y_2(responseCode, responseMessage)
            } else {
                y_2.p[responseCode] as y_2? ?: y_2(responseCode, "Unknown Status Code")
            }

            // These status codes carry no body
            val body: ByteReadChannel = if (listOf(y_2.h.a, y_2.d.a).contains(responseCode)) {
                io.ktor.utils.io.s_2.b
            } else {
                // HttpURLConnection throws IOException from inputStream on error responses, so the
                // error stream is read instead. If both are null, the body is the same value used
                // for the no-body codes.
                val stream = try {
                    connection.inputStream?.buffered()
                } catch (e: IOException) {
                    connection.errorStream?.buffered()
                }
                if (stream != null) {
                    ns.d_2(vu.b_2(stream), callContext)
                } else {
                    io.ktor.utils.io.s_2.b
                }
            }

            // Names are lowercased with the default locale, and the null key that holds the status
            // line becomes blank and is dropped.
            val headerValues = connection.headerFields
                .mapKeys { it.key?.lowercase(Locale.getDefault()) ?: "" }
                .filter { it.key.isNotBlank() }
            val headers = q_2(headerValues, 0)

            if (requestData.f.d(wr.e_2.a) != null) {
                throw ClassCastException()
            }
            wr.g_2(status, requestTime, headers, x_2.d, body, callContext)
        }
    }
}
