/*
 * A single interceptor whose behaviour is chosen by the constructor's type. Type 0 decrypts a
 * response already carried on the chain. Type 1 encrypts the outgoing body and adds encryption
 * headers. Any other value adds gzip headers. Each branch reads the current request and response
 * from chain.getRequest(), wraps the result in a new RequestProcessor and hands it to
 * chain.proceed, whose ResponseProcessor is returned. The decryption branch passes the response on
 * unchanged whenever there is nothing it can decrypt.
 */
package app.rest

import android.util.Base64
import core.model.SdkInstance
import encryption.EncryptionAlgorithm
import interceptor.Chain
import processor.RequestProcessor
import result.ResponseProcessor
import org.json.JSONException
import org.json.JSONObject
import pl.EncryptionErrorException
import pl.EncryptionFailedException
import authority.RequestBuilder
import authority.Response
import authority.ServerRequest
import authority.ServerResponseProcessor
import authority.SyncResponse
import app.security.EncryptionHelper

/**
 * type is read on every intercept call and cannot change, so an instance always runs the same
 * branch, and every value other than 0 and 1 selects gzip.
 */
class RestClientInterceptor(val type: Int) :
    RestInterceptor {

    /**
     * Branches 0 and 1 turn a failure into a failure result, while the gzip branch lets it
     * propagate.
     */
    override fun intercept(chain: Chain): ResponseProcessor {
        return when (type) {
            0 -> {
                try {
                    chain.log("Core_RestClient_DecryptionInterceptor", "intercept(): Will try to decrypt request ")
                    val chainResult = chain.getRequest()

                    // With no response on the chain, the chain stops here with status -99 and
                    // proceed is never called.
                    val requestInit = chainResult.response as Response?
                        ?: return ResponseProcessor(
                            ServerResponseProcessor(
                                -99,
                                "Response Can't be null for Decryption Interceptor"
                            )
                        )

                    chain.log("Core_RestClient_DecryptionInterceptor", "intercept(): Response fetched from previous interceptor ")

                    // A request that is not a ServerRequest throws ClassCastException, which the
                    // catch below turns into the chain's default response processor.
                    val requestInTransitProcess = (chainResult.request as ServerRequest)

                    // Success responses supply their payload and error responses their error text.
                    // Any other Response subtype throws and ends in the default result.
                    val responseData: String = when (requestInit) {
                        is SyncResponse -> requestInit.payload
                        is ServerResponseProcessor -> requestInit.error
                        else -> throw NoWhenBranchMatchedException()
                    }

                    // A body that is empty, only whitespace, or the word null in any letter case,
                    // such as "NULL", is forwarded unchanged.
                    if (responseData.isBlank() || responseData.equals("null", true)) {
                        chain.log("Core_RestClient_DecryptionInterceptor", "intercept(): Decrypting not required for this Response")
                        return chain.proceed(
                            RequestProcessor(
                                requestInTransitProcess,
                                requestInit
                            )
                        )
                    }

                    // A body that is not a JSON object, such as plain text or a JSON array, is
                    // forwarded unchanged and is not treated as an error.
                    val jsonObject = try {
                        JSONObject(responseData)
                    } catch (exception: JSONException) {
                        return chain.proceed(
                            RequestProcessor(
                                requestInTransitProcess,
                                requestInit
                            )
                        )
                    }

                    // Only a JSON body with a "data" field is decrypted. When the key is missing,
                    // optString returns the null fallback and the response passes through.
                    val cipherText = jsonObject.optString("data", null)
                        ?: return chain.proceed(
                            RequestProcessor(
                                requestInTransitProcess,
                                requestInit
                            )
                        )

                    val encryptionParams =
                        (requestInTransitProcess).networkDataEncryptionKey

                    // The string held in c is Base64-decoded with DEFAULT flags, and the bytes go
                    // to decrypt along with the cipher text. A c that is not a String, or
                    // malformed Base64, throws here and ends in the default result.
                    val decrypted = EncryptionHelper.decrypt(
                        cipherText,
                        Base64.decode(
                            encryptionParams.c as String,
                            Base64.DEFAULT
                        )
                    )

                    // The decrypted text goes on in place of the body, with the same status.
                    chain.proceed(
                        RequestProcessor(
                            requestInTransitProcess,
                            if (requestInit is SyncResponse) SyncResponse(decrypted)
                            else ServerResponseProcessor((requestInit as ServerResponseProcessor).statusCode, decrypted)
                        )
                    )
                } catch (throwable: Throwable) {
                    // EncryptionFailedException maps to status -2 and EncryptionErrorException to
                    // -1, both with the same message. Every other throwable, such as a failed
                    // cast, yields the chain's default result.
                    chain.log("Core_RestClient_DecryptionInterceptor", "intercept(): ", throwable)
                    when (throwable) {
                        is EncryptionFailedException -> ResponseProcessor(
                            ServerResponseProcessor(
                                -2,
                                "Encryption failed!"
                            )
                        )
                        is EncryptionErrorException -> ResponseProcessor(
                            ServerResponseProcessor(
                                -1,
                                "Encryption failed!"
                            )
                        )
                        else -> Chain.getDefaultResponseProcessor()
                    }
                }
            }
            1 -> {
                try {
                    chain.log("Core_RestClient_EncryptionInterceptor", "intercept(): Will try to encrypt request ")
                    val chainResult = chain.getRequest()
                    val request =
                        ((chain.getRequest()).request as ServerRequest)

                    chain.log("Core_RestClient_EncryptionInterceptor", "intercept() : Request Body: ${request.body}")
                    val requestKey = (chainResult.request as ServerRequest).networkDataEncryptionKey
                    val builder = RequestBuilder(request)
                    // The body goes as {"data": its cipher text}. A null requestBody skips this step,
                    // but the headers below are still added.
                    request.body?.let {
                        // The body is turned into text with toString and encrypted with
                        // AES-256-GCM under the Base64-decoded bytes of c. The encrypted result
                        // replaces the builder's body.
                        builder.body = JSONObject().put("data", EncryptionHelper.encrypt(
                            EncryptionAlgorithm.AES_256_GCM,
                            Base64.decode(
                                requestKey.c as String,
                                Base64.DEFAULT
                            ),
                            it.toString()
                        ))
                    }
                    builder.addHeader(
                        "MOE-PAYLOAD-ENC-ALGO",
                        "V2"
                    )
                    // requestKey.d must hold a String. Any other value throws ClassCastException,
                    // which the catch below turns into the default result.
                    builder.addHeader(
                        "MOE-PAYLOAD-ENC-KEY-VERSION",
                        requestKey.d as String
                    )

                    // No response exists at this point, so the new RequestProcessor carries null
                    // in its response slot.
                    chain.proceed(
                        RequestProcessor(
                            builder.build(),
                            null
                        )
                    )
                } catch (throwable: Throwable) {
                    // Uses the same status mapping as the decryption branch: -2, -1, or the
                    // default result.
                    chain.log("Core_RestClient_EncryptionInterceptor", "intercept(): ", throwable)
                    when (throwable) {
                        is EncryptionFailedException -> ResponseProcessor(
                            ServerResponseProcessor(
                                -2,
                                "Encryption failed!"
                            )
                        )
                        is EncryptionErrorException -> ResponseProcessor(
                            ServerResponseProcessor(
                                -1,
                                "Encryption failed!"
                            )
                        )
                        else -> Chain.getDefaultResponseProcessor()
                    }
                }
            }
            else -> {
                chain.log("Core_RestClient_GzipInterceptor", "intercept(): Adding Gzip Headers to the Request")
                val request =
                    (chain.getRequest()).request as ServerRequest
                val builder = RequestBuilder(request)
                // Accept-Encoding is always added. Content-Encoding is added only when
                // isGzipEnabled is set in the instance's network request config.
                builder.addHeader("Accept-Encoding", "gzip")
                // With no try in this branch, a chain SDK instance that is not an SdkInstance
                // throws straight to the caller instead of becoming a failure result.
                if ((chain.getSdkInstance() as SdkInstance).initConfig.networkRequestConfig.isGzipEnabled) {
                    builder.addHeader("Content-Encoding", "gzip")
                }
                chain.proceed(RequestProcessor(builder.build(), null))
            }
        }
    }
}
