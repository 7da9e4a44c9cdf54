/*
 * Exposes a deep-link SDK to a Capacitor web layer. generateShortUrl fills a BranchUniversalObject
 * and LinkProperties from the call's universalObject, contentMetadata, analytics and link options,
 * then has the SDK create a short URL; shortUrlResult resolves or rejects the call. handleOnStart
 * and handleOnNewIntent start a session from the activity's intent, and successful session results
 * reach JavaScript as retained onDeeplinkRequest events. handleOnStart also enqueues an
 * AttributionRequest, whose result goes to AttributionReporter and, on success, to the analytics
 * provider. parseShortUrl hands the whole call data to a ParseUrlCallback on the SDK queue.
 */
package co.telrenix.plugins.branchIo

import analytics.AnalyticsProvider
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import app.executor.ParamsReader
import callbacks.DeepLinkCallback
import callbacks.ParseUrlCallback
import callbacks.ShortUrlCallback
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import deeplink.AttributionRequest
import deeplink.BranchError
import deeplink.CreateUrlRequest
import deeplink.DrawableLocals
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.ContentMetadata
import io.branch.referral.util.LinkProperties
import logging.BranchLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import prefs.PreferenceStore
import reporting.AttributionReporter

@CapacitorPlugin(name = "BranchIo")
class BranchIoPlugin : Plugin() {
  @PluginMethod
  @Throws(JSONException::class)
  fun generateShortUrl(
    call: PluginCall,
  ) {
    val universalObjectJSON = call.getObject("universalObject")
    val buo = BranchUniversalObject()
    try {
      val params = ParamsReader(universalObjectJSON)
      val json = params.json as JSONObject

      buo.c = params.readString("\$og_title")
      buo.a = params.readString("\$canonical_identifier")
      buo.b = params.readString("\$canonical_url")
      buo.d = params.readString("\$og_description")
      buo.e = params.readString("\$og_image_url")

      // Each consumed key is removed after reading, so the loop over the remaining keys at the end
      // of the try block copies only unconsumed keys. optLong gives 0 when the key is absent or
      // not numeric.
      val dateMil = json.optLong("\$exp_date")
      json.remove("\$exp_date")
      buo.i = dateMil

      // Keywords arrive either as a JSONArray or as a JSON string that is parsed here. Any other
      // type is ignored. A malformed string throws, and the catch below rejects the call.
      val keywordsValue = json.opt("\$keywords")
      json.remove("\$keywords")

      // json文字列としてキーワードがくる場合もあり復元する
      val keywords =
        when (keywordsValue) {
          is JSONArray -> {
            keywordsValue
          }

          is String -> {
            JSONArray(keywordsValue)
          }

          else -> {
            null
          }
        }
      keywords?.let { it ->
        for (i in 0..<it.length()) {
          // A non-string element throws ClassCastException here, and the call is rejected.
          val keyword = it.get(i) as String
          buo.h.add(keyword)
        }
      }

      val publiclyIndexable = json.opt("\$publicly_indexable")
      json.remove("\$publicly_indexable")
      // Boolean true maps to 1 and false to 2; an Int maps to 1 only when it equals 1, so 0 gives
      // 2. Any other type, including an absent key, leaves buo.g unset.
      when (publiclyIndexable) {
        is Boolean -> {
          buo.g =
            when (publiclyIndexable) {
              true -> 1
              false -> 2
            }
        }

        is Int -> {
          buo.g =
            when (publiclyIndexable) {
              1 -> 1
              else -> 2
            }
        }
      }

      // optBoolean defaults to false, so an absent key yields 2, and only true yields 1.
      json.optBoolean("\$locally_indexable").also { json.remove("\$locally_indexable") }.let {
        buo.j =
          when (it) {
            false -> 2
            else -> 1
          }
      }

      // An absent or non-numeric timestamp is stored as 0.
      json.optLong("\$creation_timestamp")
        .also { json.remove("\$creation_timestamp") }
        .let { sec ->
          buo.k = sec
        }

      // COMMERCE
      buo.f = ContentMetadata.a(params)

      // Others
      for (key in json.keys()) {
        // Leftover values are stored with optString, so numbers, booleans and nested objects land
        // in their string form.
        buo.f.w[key] = json.optString(key)
      }
    } catch (ex: Exception) {
      // A universal object that fails to read rejects the call, so no link is generated from a
      // partially filled object. Without one, the link is made from the other options.
      if (universalObjectJSON != null) {
        // Without this return, the link would be built from a half-filled object.
        call.reject(ex.message)
        return
      }
    }

    // CONTENTS
    call.getObject("contentMetadata")?.let { json ->
      buo.f = ContentMetadata.a(ParamsReader(json))
    }

    // optString returns an empty string for a missing analytics field, so each of the four fields
    // is always set once analytics is present.
    val lp = LinkProperties()
    val analytics = call.getObject("analytics")
    if (analytics != null) {
      lp.f = analytics.optString("channel")
      lp.b = analytics.optString("feature")
      lp.g = analytics.optString("campaign")
      lp.d = analytics.optString("stage")

      // Tags and link values are read outside the try block, so a JSONException here propagates
      // out of the method instead of rejecting the call.
      analytics.optJSONArray("tags")?.let {
        for (index in 0.until(it.length())) {
          val tag = it.getString(index)
          lp.a.add(tag)
        }
      }
    }

    // LINK PROPERTY
    call.getObject("link")?.let { json ->
      for (key in json.keys()) {
        // Each key of the link object is copied unchanged into lp.e under the same name.
        val value = json.getString(key)
        lp.e[key] = value
      }
    }

    val context = this.context
    val cb =
      ShortUrlCallback { url: String?, error: BranchError? ->
        shortUrlResult(call, url, error)
      }

    // bnc_tracking_state に応じて同期/非同期で短縮 URL を生成する
    if ((PreferenceStore.getInstance(context).preferences as SharedPreferences).getBoolean(
        "bnc_tracking_state",
        false,
      )
    ) {
      // With the stored tracking flag set, the URL is created inline with a null callback and
      // false, and its return value goes straight to cb.
      val builder = buo.a(context, lp)
      val branch = builder.branch
      // A null branch turns the createShortUrl call into null, and the -101 error makes
      // shortUrlResult reject the call.
      cb.onResult(
        branch?.createShortUrl(
          CreateUrlRequest(
            builder.alias,
            builder.type,
            builder.duration,
            builder.tags,
            builder.channel,
            builder.feature,
            builder.stage,
            builder.campaign,
            builder.params,
            null,
            false,
          ),
        ),
        if (branch == null) BranchError("session has not been initialized", -101) else null,
      )
    } else {
      // Otherwise cb is passed with true, so the call is settled later from the SDK callback, or
      // at once with a -101 error when there is no branch.
      val builder = buo.a(context, lp)
      val branch = builder.branch
      if (branch != null) {
        branch.createShortUrl(
          CreateUrlRequest(
            builder.alias,
            builder.type,
            builder.duration,
            builder.tags,
            builder.channel,
            builder.feature,
            builder.stage,
            builder.campaign,
            builder.params,
            cb,
            true,
          ),
        )
      } else {
        cb.onResult(null, BranchError("session has not been initialized", -101))
        BranchLogger.warn("Warning: User session has not been initialized")
      }
    }
  }

  companion object {
    /**
     * Every notifyListeners call with this name passes true, so Capacitor keeps the event until a
     * listener consumes it.
     */
    const val EV_ON_DEEP_LINK = "onDeeplinkRequest"

    private fun shortUrlResult(
      call: PluginCall,
      url: String?,
      error: BranchError?,
    ) {
      // An error wins even when a URL is also present.
      if (error != null) {
        call.reject(error.message)
        return
      }

      // With no error, the call resolves with {"url": url}, even when url is null.
      val result = JSObject().put("url", url)
      return call.resolve(result)
    }

    private fun newIntentResult(
      plugin: BranchIoPlugin,
      sessionParams: JSONObject?,
      error: BranchError?,
    ) {
      // Only a successful result emits an event; on error the listener is not notified.
      if (null == error) {
        plugin.logTag
        sessionParams?.let { json ->
          json.toString(2)
        }
        plugin.notifyListeners(EV_ON_DEEP_LINK, JSObject.fromJSONObject(sessionParams), true)
      } else {
        plugin.logTag
        sessionParams?.let {
          it.toString(2)
        }
        plugin.logTag
      }
    }

    // シームレス  deep link
    private fun startDeeplinkResult(
      plugin: BranchIoPlugin,
      sessionParams: JSONObject?,
      error: BranchError?,
    ) {
      // On error no event is emitted, so JavaScript hears only about successful session results.
      if (null == error) {
        plugin.notifyListeners(
          EV_ON_DEEP_LINK,
          JSObject.fromJSONObject(sessionParams),
          true,
        )
      } else {
        plugin.logTag
      }
    }

    private fun startAttributionResult(
      plugin: BranchIoPlugin,
      sessionPrams: JSONObject?,
      error: BranchError?,
    ) {
      // The analytics event is sent only when there is no error and session data exists.
      if (error == null && sessionPrams != null) {
        val analytics = AnalyticsProvider.get()
        val bundle = Bundle()
        try {
          val touchJSONObject = sessionPrams.optJSONObject("last_attributed_touch_data")
          val data = touchJSONObject?.optJSONObject("data")

          // A missing data object makes all three values null; a missing key inside data gives an
          // empty string.
          val feature = data?.optString("~feature")
          val channel = data?.optString("~channel")
          val campaign = data?.optString("~campaign")

          // Firebase Campaign Reference
          bundle.putString("utm_medium", feature)
          bundle.putString("utm_source", channel)
          bundle.putString("utm_campaign", campaign)
          // The bundle is passed to the analytics provider under the name custom_event.
          analytics.a.zzy("custom_event", bundle)
        } catch (e: JSONException) {
        }
      }

      // A report is sent in every case. An error with code -101 gives
      // {"reporter":"branch","error":{"code":-101,"message":...}}, and session data, when present,
      // is added under jsonObject.
      val body = JSONObject()
      body.put("reporter", "branch")

      if (null != error) {
        val errorMtor =
          mapOf(
            "code" to error.code,
            "message" to error.message,
          )
        body.put("error", JSONObject(errorMtor))
      }
      if (null != sessionPrams) {
        body.put("jsonObject", sessionPrams)
      }

      val ac = plugin.activity
      val state = AttributionReporter(ac)
      state.report(body)
    }
  }

  /**
   * 起動中のアプリに新しい Intent が届いたときにセッションを初期化しなおす
   */
  override fun handleOnNewIntent(intent: Intent?) {
    this.logTag
    this.logTag
    intent?.let {
      it.data?.let {
        it.toString()
      }
    }

    // when invocation from the other activity(in foreground)
    intent?.putExtra("branch_force_new_session", true)

    // The activity's intent is replaced, force-new-session extra included, before the session is
    // built from that activity.
    activity.intent = intent

    // When getInstance returns null, no session is restarted for the new intent.
    if (DrawableLocals.getInstance() != null) {
      val session = DrawableLocals.sessionBuilder(activity)
      // This callback routes the result to newIntentResult.
      session.c = DeepLinkCallback { sessionParams: JSONObject?, error: BranchError? ->
        newIntentResult(this@BranchIoPlugin, sessionParams, error)
      }

      session.b = true
      session.b()
    }
  }

  override fun handleOnStart() {
    this.logTag
    super.handleOnStart()

    // Unlike handleOnNewIntent, the session below is built and started even when this instance is
    // null.
    val branch = DrawableLocals.getInstance()

    val session = DrawableLocals.sessionBuilder(activity)

    session.c =
      DeepLinkCallback { sessionParams: JSONObject?, error: BranchError? ->
        startDeeplinkResult(this@BranchIoPlugin, sessionParams, error)
      }

    val intent: Intent? = activity.intent
    val uri: Uri? = intent?.data
    // The activity intent's data URI goes to the session and may be null.
    session.d = uri
    session.b()

    // 最終アトリビューション情報を取得するリクエストを送る
    val startAttributionCb =
      DeepLinkCallback { sessionParams: JSONObject?, error: BranchError? ->
        startAttributionResult(this@BranchIoPlugin, sessionParams, error)
      }
    // The attribution request is enqueued only when the instance and its context are both
    // available.
    val branchContext = branch?.context
    if (branchContext != null) {
      // -1 is used when no window has been stored.
      val attributionWindow =
        (PreferenceStore.getInstance(branchContext).preferences as SharedPreferences)
          .getInt("bnc_latd_attributon_window", -1)
      val request = AttributionRequest(branchContext, 10)
      request.callback = startAttributionCb
      request.attributionWindow = attributionWindow
      val json = JSONObject()
      // A JSONException from writeParams is printed, and the request is still posted with whatever
      // json holds.
      try {
        request.writeParams(json)
      } catch (e: JSONException) {
        e.printStackTrace()
      }
      request.setPost(json)
      branch?.enqueue(request)
    }
  }

  @PluginMethod
  fun parseShortUrl(
    call: PluginCall,
  ) {
    this.logTag
    call.data.toString()

    // A missing instance throws NullPointerException here, and the call is never settled.
    val branch = DrawableLocals.getInstance()!!
    // The whole call data object is passed along as url, not a single field.
    val url = call.data
    branch.enqueue(ParseUrlCallback(call, url, context))
  }
}
