/*
 * Callback whose behaviour depends on mode. Mode 0 treats the call as success: it deletes the
 * stored package info and sends a local "postback_complete" broadcast. Any other mode treats p1 as
 * the failure, and only an HTTP 4xx removes the package info and reads the error body. Other
 * failures leave the stored info in place.
 */
package app.install.postback

import android.content.Context
import android.content.Intent

import broadcast.LocalBroadcaster

import co.vellezo.offerwall.data.VellezoError
import co.vellezo.offerwall.data.source.local.InstallPackages

import com.bumptech.glide.b_2
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException

import java.io.IOException

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

import retrofit2.HttpException

class InstallPostbackHandler(private val context: Context, private val packageName: String, private val mode: Int) : Lambda<Any?>(1),
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                InstallPackages.deletePackageInfo(context, packageName)
                LocalBroadcaster.getInstance(context).send(Intent("postback_complete"))
            }
            else -> {
                try {
                    if (p1 is HttpException) {
                        // Integer division: 404 / 100 = 4 takes this branch, while 500 / 100 = 5
                        // and a non-HTTP error skip it.
                        if (p1.code() / 100 == 4) {
                            val response = p1.response()
                            val gson = GsonBuilder().create()
                            // Deletion happens before parsing, so an unreadable or malformed body
                            // still removes the info.
                            InstallPackages.deletePackageInfo(context, packageName)
                            // The error body is parsed as VellezoError. An IOException while
                            // reading it is caught below and ignored.
                            gson.fromJson(response?.errorBody()?.string(),
                                VellezoError::class.java)?.let { b_2.q(it.message) }
                        }
                    }
                } catch (ignored: IOException) {
                } catch (ignored: JsonParseException) {
                }
            }
        }
        // Every mode returns Unit, whatever happened above.
        return Unit

    }

}
