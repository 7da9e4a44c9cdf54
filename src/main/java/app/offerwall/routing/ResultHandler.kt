/*
 * Implements several callbacks in one Function1 class that dispatches on index. Index 0 checks
 * whether an activity is an offerwall screen, 1 logs the message from a 4xx HTTP error body, 2 and
 * 3 accept a Unit result or an error and do nothing more, and any other index opens a Participate
 * result's landing URL. The companion holds instances for indices 0 to 3, and the
 * ParticipateRequest constructor builds the index 4 handler.
 */
package app.offerwall.routing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import app.network.UrlPlaceholders
import app.participate.ParticipateRequest
import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.Participate
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwListActivity
import co.vellezo.offerwall.ui.activity.OfwSupportActivity
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.tnkfactory.ad.pub.b6_2
import java.io.IOException
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import retrofit2.HttpException

class ResultHandler(
    arity: Int,
    private val index: Int
) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    // Handles the participate result by opening its landing page
    constructor(request: ParticipateRequest) : this(1, 4)

    override fun invoke(input: Any?): Any? {
        when (index) {
            0 -> {
                val activity = input as Activity
                // Returns true for the four offerwall classes; for any other non-null activity it
                // calls b_2.d() and the result is false.
                return if (activity is OfwListActivity ||
                    activity is OfwDetailActivity ||
                    activity is OfwVideoDetailActivity ||
                    activity is OfwSupportActivity) {
                    true
                } else {
                    co.vellezo.offerwall.b_2.d()
                    activity == null
                }
            }
            1 -> {
                val throwable = input as Throwable
                if (throwable is HttpException) {
                    val error = throwable
                    // Integer division keeps only the 4xx range: 404 / 100 = 4 is parsed, while
                    // 500 / 100 = 5 is skipped.
                    if (error.code() / 100 == 4) {
                        val errorBody = error.response()
                        val gson = GsonBuilder().create()
                        try {
                            var message: String? = null
                            if (errorBody != null) {
                                val body = errorBody.errorBody()
                                if (body != null) {
                                    // string() reads and consumes the body, so the error body can
                                    // be read only this once.
                                    message = body.string()
                                }
                            }
                            // The error body is parsed as VellezoError JSON, and its message goes
                            // to com.bumptech.glide.b_2.q.
                            val vellezoError: VellezoError? = gson.fromJson(message, VellezoError::class.java)
                            // Gson returns null for a null or empty message, so a missing body
                            // logs nothing.
                            if (vellezoError != null) {
                                com.bumptech.glide.b_2.q(vellezoError.message)
                            }
                        } catch (ex: IOException) {
                            // ignored
                        } catch (ex: JsonParseException) {
                            // ignored
                        }
                    }
                }
                // Returns Unit whether or not anything was logged.
                return Unit
            }
            2 -> {
                val unit = input as Unit
                return unit
            }
            3 -> {
                val throwable = input as Throwable
                return Unit
            }
            else -> {
                val participate = input as Participate
                val delayTime = participate.completeDelayTime
                if (delayTime != null) {
                    // The delay is converted with toInt() and scaled from seconds to milliseconds,
                    // e.g. 3 becomes 3000 ms.
                    val delayMillis = delayTime.toInt() * 1000L
                    // The no-argument Handler binds to the calling thread's Looper, so this branch
                    // must run on a thread that has one, such as the main thread.
                    Handler().postDelayed(b6_2(participate, 15), delayMillis)
                }

                // Placeholders are replaced before the URL is logged and opened.
                val landingUrl = UrlPlaceholders.replacePlaceholders(participate.landingUrl)
                var openLanding = true
                com.bumptech.glide.b_2.j("landing_url=%s", landingUrl)

                if (openLanding == true) {
                    val context = co.vellezo.offerwall.b_2.b()
                    // With no context from b_2.b(), the landing page is not opened and no error is
                    // raised.
                    if (context != null) {
                        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
                        // Activity, and starting an activity from a non-Activity context without
                        // it throws.
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(landingUrl))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
                return Unit
            }
        }
    }

    companion object {
        val activityFilter = ResultHandler(1, 0)
        val errorHandler = ResultHandler(1, 1)
        val unitHandler = ResultHandler(1, 2)
        val participateHandler = ResultHandler(1, 3)
    }
}
