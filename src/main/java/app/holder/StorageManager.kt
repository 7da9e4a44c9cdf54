/*
 * Gathers several unrelated jobs behind one class whose four untyped fields mean different things
 * depending on which constructor built the instance: in-app campaign fetching and selection, reads
 * and writes of in-app tables, files under a per-instance base folder, AES string encryption, a
 * metrics purge and upload, a reCAPTCHA retry continuation, forwarding of child media-source
 * events, a single-consumer message queue and an emoji lookup tree. Each method gets its state by
 * casting those fields to the types it expects, so it works only on an instance from the
 * constructor that stores those types; with any other pairing the casts throw. Some roles need
 * calls in order: initKeyStore must run before encrypt or decrypt give results, the file helpers
 * all prefix the base path held in tertiary, and every media callback refreshes the cached
 * dispatchers through updateDispatchers before forwarding.
 */
package app.holder

import actor.ActorMessage
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.security.keystore.KeyGenParameterSpec
import android.util.Base64
import android.util.Log
import android.util.Pair
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.room.withTransaction
import androidx.work.impl.WorkDatabase_Impl
import com.google.firebase.auth.FirebaseAuthException as AuthException
import campaignmodel.InAppCampaign
import util.Checks
import cipher.Decryptor
import java.util.HashMap as SimpleMap
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.protobuf.GeneratedMessageLite
import app.storage.schema.DatabaseColumns as InAppContract
import model.ResultFailure
import model.ResultSuccess
import core.model.SdkInstance
import stacktrace.StackTraceTrimmer
import crypto.Encryptor
import storage.DataAccessor
import database.DatabaseHelper
import diagnostics.DebugLog
import media.SourceEventDispatcher
import emoji.MetadataList
import errors.RequestException
import eo.FailureReason as EvaluationStatus
import evaluator.CampaignEvaluator
import inapp.InAppInstanceProvider as InAppInstances
import app.inapp2.InAppLockHolder as InAppModuleManager
import app.inapp2.InAppUtils
import inapp.InAppCache
import inapp.InAppRepository
import sdkconfig.StreamCloser as KakaoContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.launch
import app.logging.InstanceLogger as Logger
import app.control.SdkRegistry
import media.CompositeSource
import media.LoadData
import media.LoadInfo
import source.SourcePeriodId as PeriodId
import media.SourceEventListener
import metrics.MetricsPurger
import entity.CampaignEntity
import widget.CampaignData as CampaignPayload
import model.GlobalState
import model.TriggerMeta
import network.CampaignError
import network.CampaignRequest
import org.json.JSONException
import pools.ObjectPool as NodePool
import storage.query.QueryParams
import app.inapp.storage.InAppDbMapper as MarshallingHelper
import request.BaseRequest
import retention.DataAgeChecker
import testinapp.DataPoint as TestDataPoint
import text.TextDelegate
import text.TextLayoutCallbacks
import transaction.EventsTransaction
import util.Equality as CommonUtil
import logmessages.TimeUtils as CoreUtils
import utils.DeviceUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Implements three callback contracts: then() for task continuations, the on* media callbacks for
 * a child source, and requestAndPurge for metrics. Each is meaningful only on an instance built by
 * the matching constructor.
 */
class StorageManager : Continuation<Any?, Any?>, SourceEventListener, MetricsPurger {

    /**
     * First slot of role state, for example the Context, a child source id, the secret key after
     * initKeyStore, the charset of the string ciphers, the pending tracker URLs, the coroutine
     * scope or a tenant id; initKeyStore and sendPendingTrackers reassign it after construction.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Assigned once in each constructor because it is a val, it carries the role's helper, such as
     * the marshalling helper, the composite source, the key generation spec, the IV spec, the
     * pending-message counter, the retry continuation or the wrapped cause, which is null when a
     * throwable has none.
     */
    @JvmField
    val auxiliary: Any?

    @JvmField
    var secondary: Any? = null

    /**
     * Like secondary, it can change after construction: updateDispatchers swaps in rebuilt event
     * and DRM dispatchers, and initKeyStore stores the encryptor and decryptor there. In the file
     * role tertiary holds the base folder path, and every file helper builds its paths as that
     * base, a slash, then its arguments.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * Builds the reCAPTCHA retry role used by then(): the tenant id, the helper that fetches a
     * fresh token, the action to run and the continuation to chain onto the new token task.
     */
    constructor(
        tenantId: String?,
        recaptchaHelper: com.google.firebase.messaging.o_2,
        action: RecaptchaAction,
        retryContinuation: Continuation<*, *>
    ) {
        primary = tenantId
        secondary = recaptchaHelper
        tertiary = action
        auxiliary = retryContinuation
    }

    /**
     * Requests one campaign's payload from the repository. The result is null when requests are
     * not allowed, when the repository reports a failure, or when any step throws; only a success
     * result yields a payload.
     */
    fun fetchCampaignPayload(campaign: InAppCampaign, triggerMeta: TriggerMeta?): CampaignPayload? {
        val sdkInstance = secondary as SdkInstance
        val repository = auxiliary as InAppRepository
        val activityName = InAppModuleManager.getCurrentActivityName()
        // With no activity in the foreground the request is still built, using an empty screen
        // name.
        val screenName = activityName ?: ""
        val appContext = InAppInstances.getCacheForInstance(sdkInstance).inAppContext
        val deviceType = DeviceUtils.getDeviceType(primary as Context)
        val repositorySdkInstance = repository.sdkInstance
        repositorySdkInstance.logger.log { "StorageManager fetchCampaignPayload() : fetching payload" }
        var payload: CampaignPayload? = null
        try {
            // When the repository disallows requests, nothing inside the try runs and null is
            // returned without a log of the reason.
            if (repository.isRequestAllowed()) {
                val meta = campaign.campaignMeta
                val request = CampaignRequest(
                    repository.localRepository.getUserInfo(),
                    meta.campaignId,
                    screenName,
                    appContext,
                    triggerMeta,
                    meta.campaignContext,
                    deviceType
                )
                // A failure is handed to processError together with the request that caused it,
                // and payload stays null, so the caller sees the same null as for a disallowed
                // request.
                when (val result = repository.fetchCampaignPayload(request)) {
                    is ResultFailure -> repository.processError(result.data as CampaignError, request)
                    is ResultSuccess -> payload = result.data as CampaignPayload
                }
            }
        } catch (t: Throwable) {
            repositorySdkInstance.logger.log(1, t) { "StorageManager fetchCampaignPayload() : request failed" }
        }
        sdkInstance.logger.log { "StorageManager fetchCampaignPayload() : payload $payload" }
        return payload
    }

    /**
     * Every media callback here follows one pattern: remap the child's window and period to the
     * parent's, drop the event when the period cannot be mapped, then forward it through the
     * possibly rebuilt dispatcher with its media times remapped by adjustLoadData.
     */
    override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {
        if (updateDispatchers(windowIndex, periodId)) {
            (secondary as SourceEventDispatcher).loadCompleted(loadInfo, adjustLoadData(loadData))
        }
    }

    /**
     * Reads at most 30 stats rows. A row that fails to convert is logged and skipped, so the list
     * can be shorter than the cursor count; a null or empty cursor or a failed query gives an
     * empty list, and the finally block closes the cursor on every path.
     */
    fun getInAppStats(): List<Any?> {
        val sdkInstance = tertiary as SdkInstance
        var cursor: Cursor? = null
        try {
            cursor = (secondary as DataAccessor).dbAdapter.query(
                "INAPP_STATS",
                QueryParams(InAppContract.requestColumns, null, limit = 30)
            )
            if (cursor != null && cursor.moveToFirst() && cursor.count != 0) {
                val stats = ArrayList<Any?>(cursor.count)
                do {
                    try {
                        stats.add((auxiliary as MarshallingHelper).cursorToStat(cursor))
                    } catch (t: Throwable) {
                        sdkInstance.logger.log(1, t) { "StorageManager getInAppStats() : could not read row" }
                    }
                } while (cursor.moveToNext())
                return stats
            }
            return emptyList()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "StorageManager getInAppStats() : query failed" }
            return emptyList()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Loads every campaign row into a map keyed by campaign id; if two rows share an id, the row
     * read later replaces the earlier one. Rows that fail to convert are skipped, and a null
     * cursor, an empty table or a failed query gives an empty map.
     */
    fun getInAppCampaigns(): Map<String, CampaignEntity> {
        val sdkInstance = tertiary as SdkInstance
        var cursor: Cursor? = null
        try {
            val campaigns = HashMap<String, CampaignEntity>()
            cursor = (secondary as DataAccessor).dbAdapter.query(
                "INAPP_V3",
                QueryParams(InAppContract.campaignColumns, null)
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                        val entity = (auxiliary as MarshallingHelper).cursorToCampaign(cursor)
                        campaigns[entity.campaignId] = entity
                    } catch (t: Throwable) {
                        sdkInstance.logger.log(1, t) { "StorageManager getInAppCampaigns() : could not read row" }
                    }
                } while (cursor.moveToNext())
                return campaigns
            }
            return emptyMap()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "StorageManager getInAppCampaigns() : query failed" }
            return emptyMap()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Evaluates the candidates in list order and returns the first one whose evaluation status has
     * ordinal 8, so list order acts as priority. Each campaign checked before the winner has its
     * own status recorded, and each one after it is recorded as losing on priority; the result is
     * null for an empty list, no foreground activity, or no passing campaign.
     */
    fun selectCampaignsToShow(campaigns: List<InAppCampaign>): InAppCampaign? {
        val sdkInstance = secondary as SdkInstance
        if (campaigns.isEmpty()) {
            sdkInstance.logger.log { "StorageManager selectCampaignsToShow() : campaign list is empty" }
            return null
        }
        val evaluator = CampaignEvaluator(sdkInstance, 5)
        val globalState = (auxiliary as InAppRepository).localRepository.getGlobalState()
        val appContext = InAppInstances.getCacheForInstance(sdkInstance).inAppContext
        val context = primary as Context
        sdkInstance.logger.log { "StorageManager selectCampaignsToShow() : evaluating campaigns" }
        val eligible = ArrayList<InAppCampaign>()
        for (campaign in campaigns) {
            // A campaign whose id is already a key in the instance's cached campaign states is
            // left out here and is neither evaluated nor recorded below.
            if (!InAppInstances.getCacheForInstance(evaluator.sdkInstance).campaignStates.containsKey(campaign.campaignMeta.campaignId)) {
                eligible.add(campaign)
            }
        }
        val deliveryLogger = InAppInstances.getStatsManager(sdkInstance)
        // With stats tracking on, each remaining campaign that has a campaign context is stamped
        // with one shared time; campaigns without a context are skipped by the continue.
        if (deliveryLogger.isStatsTrackingEnabled()) {
            val time = CoreUtils.currentISOTime()
            for (campaign in eligible) {
                val campaignContext = campaign.campaignMeta.campaignContext ?: continue
                deliveryLogger.addReasonTimestamp("", time, campaignContext)
            }
        }
        var selected: InAppCampaign? = null
        val activityName = InAppModuleManager.getCurrentActivityName()
        // Without a foreground activity nothing is evaluated: all remaining campaigns get the
        // user-not-on-app status in one call and null is returned.
        if (activityName == null) {
            sdkInstance.logger.log(1) { "StorageManager selectCampaignsToShow() : no activity in foreground" }
            deliveryLogger.updateCampaignsStatus(eligible, EvaluationStatus.TRIGGERED_CONDITION_USER_NOT_ON_APP)
            return null
        }
        var i = 0
        while (i < eligible.size) {
            val campaign = eligible[i]
            // The evaluator sees the campaign together with the app context, the current activity,
            // the global state, the screen orientation and whether notifications are enabled.
            val status = evaluator.evaluate(
                campaign,
                appContext,
                activityName,
                globalState,
                InAppUtils.getOrientation(context),
                DeviceUtils.isNotificationEnabled(context)
            )
            val ordinal = status.ordinal
            // Breaking here leaves i pointing at the winner, which the code after the loop depends
            // on to start recording from the next campaign.
            if (ordinal == 8) {
                sdkInstance.logger.log { "StorageManager selectCampaignsToShow() : campaign eligible" }
                selected = campaign
                break
            }
            // Any other status except ordinal 10 is recorded exactly as returned; ordinal 10 is
            // logged and recorded as CAMPAIGN_PURPOSE_SERVED, and evaluation moves on to the next
            // campaign in both cases.
            if (ordinal != 10) {
                deliveryLogger.handleCampaignStatus(campaign, status)
            } else {
                sdkInstance.logger.log(3) { "StorageManager selectCampaignsToShow() : campaign purpose served" }
                deliveryLogger.handleCampaignStatus(campaign, EvaluationStatus.CAMPAIGN_PURPOSE_SERVED)
            }
            i++
        }
        // Example: with five eligible campaigns and the winner at index 1, i becomes 2 and
        // campaigns 2, 3 and 4 get a reason with one shared timestamp, while campaign 0 was
        // already recorded inside the loop. With no winner nothing more is recorded.
        if (selected != null) {
            // Campaigns after the selected one lose on priority.
            i++
            val time = CoreUtils.currentISOTime()
            while (i < eligible.size) {
                deliveryLogger.recordCampaignReason(eligible[i], "", time)
                i++
            }
        }
        sdkInstance.logger.log { "StorageManager selectCampaignsToShow() : selected $selected" }
        return selected
    }

    /**
     * Returns up to 100 test data points ordered by gtime, oldest first. Unlike the other readers,
     * a row that fails to convert is not skipped: the exception leaves the loop, is logged by the
     * outer catch, and the whole call returns an empty list.
     */
    fun getTestDataPoints(): List<Any?> {
        val sdkInstance = tertiary as SdkInstance
        var cursor: Cursor? = null
        try {
            sdkInstance.logger.log { "StorageManager getTestDataPoints() : fetching data points" }
            cursor = (secondary as DataAccessor).dbAdapter.query(
                "TEST_INAPP_DATAPOINTS",
                QueryParams(InAppContract.detailColumns, null, orderBy = "gtime ASC", limit = 100)
            )
            if (cursor != null && cursor.count != 0) {
                val dataPoints = ArrayList<Any?>()
                // A fresh cursor sits before its first row, so moveToNext alone visits every row
                // starting from the first.
                while (cursor.moveToNext()) {
                    dataPoints.add((auxiliary as MarshallingHelper).cursorToEvent(cursor))
                }
                return dataPoints
            }
            sdkInstance.logger.log { "StorageManager getTestDataPoints() : no data points" }
            cursor?.close()
            return emptyList()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "StorageManager getTestDataPoints() : query failed" }
            return emptyList()
        } finally {
            cursor?.close()
        }
    }

    /**
     * Forwards a canceled load through the same remap-then-forward path as the other callbacks.
     */
    override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {
        if (updateDispatchers(windowIndex, periodId)) {
            (secondary as SourceEventDispatcher).loadCanceled(loadInfo, adjustLoadData(loadData))
        }
    }

    // Maps the child's window index and period id to the parent's and refreshes the dispatchers when they changed.
    fun updateDispatchers(windowIndex: Int, periodId: PeriodId?): Boolean {
        val childId = primary
        val source = auxiliary as CompositeSource
        // A non-null period that the source cannot map means the event does not belong to the
        // parent: false is returned and both dispatchers stay as they were. A null period stays
        // null and the event is still forwarded.
        val mappedPeriodId: PeriodId?
        if (periodId != null) {
            mappedPeriodId = source.mapPeriodId(childId, periodId)
            if (mappedPeriodId == null) {
                return false
            }
        } else {
            mappedPeriodId = null
        }
        // The window index is always mapped, even when the period is null.
        val mappedIndex = source.mapWindowIndex(windowIndex, childId)
        val dispatcher = secondary as SourceEventDispatcher
        // A new event dispatcher is built from the parent's current listeners only when the cached
        // index or period differs from the mapped ones, so consecutive events for the same window
        // and period reuse one dispatcher.
        if (dispatcher.windowIndex != mappedIndex || !CommonUtil.areEqual(dispatcher.periodId as PeriodId?, mappedPeriodId)) {
            val parentDispatcher = source.eventDispatcher
            secondary = SourceEventDispatcher(
                parentDispatcher.listeners as CopyOnWriteArrayList<*>,
                mappedIndex,
                mappedPeriodId
            )
        }
        // The DRM dispatcher is compared and rebuilt on its own, so one dispatcher can be replaced
        // while the other is kept.
        val drmDispatcher = tertiary as DrmSessionEventListener.EventDispatcher
        if (drmDispatcher.a != mappedIndex || !CommonUtil.areEqual(drmDispatcher.b, mappedPeriodId)) {
            val parentDrmDispatcher = source.drmEventDispatcher
            tertiary = DrmSessionEventListener.EventDispatcher(parentDrmDispatcher.c, mappedIndex, mappedPeriodId)
        }
        return true
    }

    /**
     * Maps the start and end media times into the parent's timeline. When neither time changes,
     * the same LoadData object is returned; otherwise a new one carries every other field
     * unchanged with the two mapped times.
     */
    fun adjustLoadData(loadData: LoadData): LoadData {
        val source = auxiliary as CompositeSource
        val childId = primary
        val startTimeMs = loadData.startTimeMs
        val mappedStartTimeMs = source.mapMediaTime(startTimeMs, childId)
        val endTimeMs = loadData.endTimeMs
        val mappedEndTimeMs = source.mapMediaTime(endTimeMs, childId)
        if (mappedStartTimeMs == startTimeMs && mappedEndTimeMs == endTimeMs) {
            return loadData
        }
        return LoadData(
            loadData.dataType,
            loadData.trackType,
            loadData.trackFormat,
            loadData.selectionReason,
            loadData.selectionData,
            mappedStartTimeMs,
            mappedEndTimeMs
        )
    }

    /**
     * Queues a message and, when the pending counter goes from 0 to 1, launches one coroutine in
     * the scope that drains the queue. Because getAndIncrement returns 0 to just one caller until
     * the drainer brings the counter back to 0, at most one drainer runs at a time. A closed
     * channel makes this throw, with the close cause when there is one.
     */
    fun offer(message: ActorMessage) {
        @Suppress("UNCHECKED_CAST")
        val result = (tertiary as Channel<ActorMessage>).trySend(message)
        // The channel was created with capacity Int.MAX_VALUE, which is unlimited, so trySend
        // fails only when the channel is closed; check covers any other failure.
        if (result.isClosed) {
            throw result.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
        }
        check(result.isSuccess)
        // Example: three offers arrive before the drainer runs; the increments see 0, 1 and 2, so
        // only the first launches, and the drainer consumes three messages, decrementing to 2, 1
        // and 0 before it stops.
        if ((auxiliary as AtomicInteger).getAndIncrement() == 0) {
            (primary as CoroutineScope).launch {
                @Suppress("UNCHECKED_CAST")
                val queue = tertiary as Channel<ActorMessage>
                @Suppress("UNCHECKED_CAST")
                val consumeMessage = secondary as suspend (ActorMessage) -> Unit
                // Drains queued messages until none are pending.
                do {
                    // Each increment follows a successful send, so a nonzero counter means a
                    // message is already queued and receive returns it without waiting for a later
                    // send.
                    consumeMessage(queue.receive())
                } while ((auxiliary as AtomicInteger).decrementAndGet() != 0)
            }
        }
    }

    /**
     * Copies the stream into base/directoryName/filePath in 1024-byte chunks after creating the
     * directory. It returns the written file, or null after logging when anything throws; the
     * input stream is left open for the caller.
     */
    fun saveStreamToFile(inputStream: InputStream, directoryName: String, filePath: String): File? {
        return try {
            val buffer = ByteArray(1024)
            createDirectory(directoryName)
            val outputFile = File((tertiary as String) + "/" + directoryName + "/" + filePath)
            val outputStream = FileOutputStream(outputFile)
            while (true) {
                val read = inputStream.read(buffer)
                // read returns -1 at end of stream; a return of 0 also ends the copy.
                if (read <= 0) break
                outputStream.write(buffer, 0, read)
            }
            outputStream.close()
            outputFile
        } catch (t: Throwable) {
            (secondary as SdkInstance).logger.log(1, t) { "StorageManager saveStreamToFile() : could not save file" }
            null
        }
    }

    /**
     * The entity is converted to column values outside the try, so a JSONException from that
     * conversion reaches the caller, while an error from the database update is only logged.
     */
    @Throws(JSONException::class)
    fun updateCampaign(entity: CampaignEntity) {
        val dbAdapter = (secondary as DataAccessor).dbAdapter
        val values: ContentValues = (auxiliary as MarshallingHelper).campaignToContentValues(entity)
        val args = arrayOf(entity.id.toString())
        val dbOperator = dbAdapter
        try {
            (dbOperator.databaseHelper as DatabaseHelper).writableDatabase.update("INAPP_V3", values, "", args)
        } catch (t: Throwable) {
            Logger.print(1, t) { "StorageManager updateCampaign() : update failed" }
        }
    }

    /**
     * Sets the status column to IN_ACTIVE for rows whose campaign_id matches. The inner catch logs
     * errors from the update itself and the outer one logs errors from getting the adapter or
     * building the values; callers get no result and cannot tell whether any row changed.
     */
    fun markCampaignInactive(campaignId: String) {
        try {
            val dbAdapter = (secondary as DataAccessor).dbAdapter
            val contentValues = ContentValues()
            contentValues.put("status", "IN_ACTIVE")
            val args = arrayOf(campaignId)
            val dbOperator = dbAdapter
            try {
                (dbOperator.databaseHelper as DatabaseHelper).writableDatabase.update("INAPP_V3", contentValues, "campaign_id = ? ", args)
            } catch (t: Throwable) {
                Logger.print(1, t) { "StorageManager markCampaignInactive() : update failed" }
            }
        } catch (t: Throwable) {
            (tertiary as SdkInstance).logger.log(1, t) { "StorageManager markCampaignInactive() : failed" }
        }
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Encrypts the UTF-8 text with AES-GCM under the key stored by initKeyStore, using a fresh
     * 12-byte IV and a 128-bit tag. It returns the Base64 IV first and the Base64 ciphertext with
     * its tag second, or null when initKeyStore has not stored an encryptor.
     */
    fun encrypt(str: String): Pair<String, String>? {
        if ((secondary as Encryptor?) != null) {
            val secretKey = primary as SecretKey
            val iv = SecureRandom().generateSeed(12)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(1, secretKey, GCMParameterSpec(128, iv))
            val byteArrayOutputStream = ByteArrayOutputStream()
            val cipherOutputStream = CipherOutputStream(byteArrayOutputStream, cipher)
            // Closing the cipher stream finishes the cipher and writes the authentication tag, so
            // the output bytes are read only after close.
            cipherOutputStream.write(str.toByteArray(Charset.forName("UTF-8")))
            cipherOutputStream.close()
            val byteArray = byteArrayOutputStream.toByteArray()
            byteArrayOutputStream.close()
            // Base64 flag 0 is DEFAULT, which may add line breaks; decrypt decodes with the same
            // flag.
            val encodeToString = Base64.encodeToString(byteArray, 0)
            return Pair(Base64.encodeToString(iv, 0), encodeToString)
        }
        return null
    }

    /**
     * Reads stored events inside a database transaction run by EventsTransaction, turns each
     * recent one into a count or timer protobuf metric, and sends them. When no metric remains it
     * returns success without sending anything.
     */
    override suspend fun requestAndPurge(): Result<String> {
        val metricsDao = secondary as com.moloco.sdk.acm.db.MetricsDao
        @Suppress("UNCHECKED_CAST")
        val transaction = EventsTransaction(metricsDao, 1) as suspend () -> List<com.moloco.sdk.acm.db.EventEntity>
        val events = metricsDao.database.withTransaction(transaction)
        com.moloco.sdk.acm.services.MetricsLog.info("RequestAndPurgeDB", events.size.toString() + " events processed.")
        val timerMetrics = ArrayList<GeneratedMessageLite<*, *>>()
        val countMetrics = ArrayList<GeneratedMessageLite<*, *>>()
        for (eventEntity in events) {
            val currentTimeMillis = System.currentTimeMillis()
            val timestamp = eventEntity.timestamp
            val value = eventEntity.value
            val tags = eventEntity.tags
            val name = eventEntity.name
            // Events older than 720 seconds are dropped.
            if (currentTimeMillis - timestamp >= 720L * 1000) {
                continue
            }
            // Kind ordinal 0 builds a count metric whose value is narrowed to Int, and ordinal 1 a
            // timer metric that keeps the Long value; a null value leaves the builder's value
            // unset in both cases.
            when (eventEntity.kind.ordinal) {
                0 -> {
                    val builder: com.moloco.sdk.CountMetricBuilder = com.moloco.sdk.CountMetric.newBuilder()
                    builder.setName(name)
                    builder.setTags(tags)
                    if (value != null) {
                        builder.setValue(value.toLong().toInt())
                    }
                    countMetrics.add(builder.build())
                }
                1 -> {
                    val builder: com.moloco.sdk.TimerMetricBuilder = com.moloco.sdk.TimerMetric.newBuilder()
                    builder.setName(name)
                    builder.setTags(tags)
                    if (value != null) {
                        builder.setValue(value.toLong())
                    }
                    timerMetrics.add(builder.build())
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // The payload is built before the empty check but is sent only when at least one count or
        // timer metric exists.
        val payload = MediaHandler(countMetrics, timerMetrics)
        if (countMetrics.isEmpty() && timerMetrics.isEmpty()) {
            return Result.success("No metrics to process")
        }
        @Suppress("UNCHECKED_CAST")
        val result = (primary as com.moloco.sdk.acm.http.MetricsRequest).send(payload, auxiliary as Function1<Any?, Any?>)
        if (result.isSuccess) {
            com.moloco.sdk.acm.services.MetricsLog.info("RequestAndPurgeDB", "Request Success")
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            com.moloco.sdk.acm.services.MetricsLog.error("RequestAndPurgeDB", "Request failure: " + error.message)
        }
        return result
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Reverses encrypt: decodes the Base64 ciphertext, decrypts it with AES-GCM and the given IV,
     * and returns the UTF-8 text, or null when initKeyStore has not stored a decryptor. The IV
     * parameter takes raw bytes, so the Base64 IV string from encrypt must be decoded first.
     */
    fun decrypt(str: String, iv: ByteArray): String? {
        if ((tertiary as Decryptor?) != null) {
            val secretKey = primary as SecretKey
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(2, secretKey, GCMParameterSpec(128, iv))
            var i = 0
            val decode = Base64.decode(str, 0)
            val cipherInputStream = CipherInputStream(ByteArrayInputStream(decode), cipher)
            val byteList = ArrayList<Byte>()
            // Plaintext is read one byte at a time into a list, then copied into an array for the
            // String constructor.
            while (true) {
                val read = cipherInputStream.read()
                if (read == -1) {
                    break
                }
                byteList.add(read.toByte())
            }
            val bytes = ByteArray(byteList.size)
            while (i < byteList.size) {
                bytes[i] = byteList[i]
                i++
            }
            return String(bytes, Charset.forName("UTF-8"))
        }
        return null
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    /**
     * Creates an AES key under a fixed alias in the Android keystore the first time it is needed,
     * using the spec stored by the default branch of the type constructor, then loads it. Only
     * when the loaded key is a SecretKey are the key, encryptor and decryptor stored; otherwise
     * encrypt and decrypt keep returning null.
     */
    fun initKeyStore() {
        DebugLog.debug("%s : init", "EncryptionManager")
        val androidKeyStore = KeyStore.getInstance("AndroidKeyStore")
        // The Android keystore must be loaded, here with no parameters, before it can be queried.
        androidKeyStore.load(null)
        if (!androidKeyStore.containsAlias("dtx_ignite_service_storage")) {
            val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
            keyGenerator.init(auxiliary as KeyGenParameterSpec)
            keyGenerator.generateKey()
        }
        val key = androidKeyStore.getKey("dtx_ignite_service_storage", null)
        if (key is SecretKey) {
            primary = key
            secondary = Encryptor(21)
            tertiary = Decryptor()
        }
    }

    /**
     * Hands the pending URLs to the tracker and then clears them, so a second call sends nothing
     * until new URLs are set.
     */
    fun sendPendingTrackers() {
        val pendingUrls = primary as ArrayList<*>?
        if (pendingUrls != null) {
            com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.f0_2.g(
                auxiliary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTracker,
                pendingUrls
            )
            primary = null
        }
    }

    @Throws(RequestException::class, JSONException::class)
    fun getUserInfo(): BaseRequest {
        return SdkRegistry.getRepository(primary as Context, tertiary as SdkInstance).localRepository.getBaseRequest()
    }

    /**
     * Creates the directory under the base folder, with any missing parents, when it does not
     * exist yet; a failed mkdirs is not reported.
     */
    fun createDirectory(directoryName: String) {
        if (!directoryExists(directoryName)) {
            File((tertiary as String) + "/" + directoryName).mkdirs()
        }
    }

    /**
     * Reverses encryptString: decodes NO_WRAP Base64 (flag 2), runs the decrypt cipher from branch
     * 10 of the type constructor and decodes the bytes with the stored charset. doFinal resets the
     * cipher to its initialized state, so one cipher serves repeated calls; malformed input
     * throws.
     */
    fun decryptString(encrypted: String): String {
        val bytes = (tertiary as Cipher).doFinal(Base64.decode(encrypted, 2))
        return String(bytes, primary as Charset)
    }

    /**
     * Deletes the folder under the base path together with everything inside it.
     */
    fun deleteFolder(folder: String) {
        deleteRecursively(File((tertiary as String) + "/" + folder))
    }

    /**
     * Empties the two test tables in order; if the first delete throws, the second is skipped and
     * the error is logged.
     */
    fun clearTestData() {
        val dbAdapter = (secondary as DataAccessor).dbAdapter
        val sdkInstance = tertiary as SdkInstance
        try {
            sdkInstance.logger.log { "StorageManager clearTestData() : clearing test tables" }
            dbAdapter.deleteAll("TEST_INAPP_DATAPOINTS")
            dbAdapter.deleteAll("TEST_INAPP_BATCH_DATA")
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "StorageManager clearTestData() : failed" }
        }
    }

    /**
     * Returns the row count reported by the delete, or -1 when the delete throws.
     */
    fun deleteDataPoint(dataPoint: TestDataPoint): Int {
        (tertiary as SdkInstance).logger.log { "StorageManager deleteDataPoint() : deleting $dataPoint" }
        val dbAdapter = (secondary as DataAccessor).dbAdapter
        val args = arrayOf(dataPoint.id.toString())
        val dbOperator = dbAdapter
        return try {
            (dbOperator.databaseHelper as DatabaseHelper).writableDatabase.delete("TEST_INAPP_DATAPOINTS", "", args)
        } catch (t: Throwable) {
            Logger.print(1, t) { "StorageManager deleteDataPoint() : delete failed" }
            -1
        }
    }

    /**
     * Forwards a started load through the shared remap-then-forward path.
     */
    override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {
        if (updateDispatchers(windowIndex, periodId)) {
            (secondary as SourceEventDispatcher).loadStarted(loadInfo, adjustLoadData(loadData))
        }
    }

    /**
     * Forwards discarded upstream data with remapped times; there is no LoadInfo for this event.
     */
    override fun onUpstreamDiscarded(windowIndex: Int, periodId: PeriodId?, loadData: LoadData) {
        if (updateDispatchers(windowIndex, periodId)) {
            (secondary as SourceEventDispatcher).upstreamDiscarded(adjustLoadData(loadData))
        }
    }

    /**
     * Depth-first post-order sort over the adjacency map in secondary: a node is appended only
     * after every node it points to, so dependencies come before dependents. visiting holds the
     * nodes on the current path and reaching one of them again throws; nodes already in result are
     * skipped, so each node appears once.
     */
    fun topologicalSort(node: Any?, result: ArrayList<Any?>, visiting: HashSet<Any?>) {
        if (result.contains(node)) {
            return
        }
        if (visiting.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        visiting.add(node)
        @Suppress("UNCHECKED_CAST")
        val edges = (secondary as SimpleMap<Any?, Any?>).getOrDefault(node, null) as ArrayList<Any?>?
        if (edges != null) {
            val size = edges.size
            for (i in 0 until size) {
                topologicalSort(edges[i], result, visiting)
            }
        }
        visiting.remove(node)
        result.add(node)
    }

    /**
     * Forwards a load error with remapped times; the error and the canceled flag pass through
     * unchanged.
     */
    override fun onLoadError(
        windowIndex: Int,
        periodId: PeriodId?,
        loadInfo: LoadInfo,
        loadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        if (updateDispatchers(windowIndex, periodId)) {
            (secondary as SourceEventDispatcher).loadError(loadInfo, adjustLoadData(loadData), error, wasCanceled)
        }
    }

    /**
     * Returns false, after logging, when the existence check throws.
     */
    fun directoryExists(directoryName: String): Boolean {
        return try {
            File((tertiary as String) + "/" + directoryName).exists()
        } catch (t: Throwable) {
            (secondary as SdkInstance).logger.log(1, t) { "StorageManager directoryExists() : check failed" }
            false
        }
    }

    /**
     * Encrypts with the cipher from branch 10 of the type constructor and returns NO_WRAP Base64,
     * so the text has no line breaks; decryptString is its inverse.
     */
    fun encryptString(value: String): String {
        val encryptor = secondary as Cipher
        val bytes = value.toByteArray(primary as Charset)
        return Base64.encodeToString(encryptor.doFinal(bytes), 2)
    }

    /**
     * Unlike directoryExists, this check has no catch, so an error from File reaches the caller.
     */
    fun fileExists(directoryName: String, fileName: String): Boolean {
        return File((tertiary as String) + "/" + directoryName + "/" + fileName).exists()
    }

    /**
     * Returns the task unchanged unless it failed with an auth error whose code ends with
     * INVALID_RECAPTCHA_TOKEN. In that case it asks the helper for a fresh token for the same
     * tenant and action, with true as the second argument, and returns that task with the stored
     * continuation chained onto it.
     */
    override fun then(task: Task<Any?>): Any? {
        val tenantId = primary as String?
        var result: Task<*> = task
        if (!task.isSuccessful) {
            val exception = task.exception
            // A failed task is expected to carry an exception; checkNotNull throws when it does
            // not.
            Preconditions.checkNotNull(exception)
            if (exception is AuthException && exception.errorCode.endsWith("INVALID_RECAPTCHA_TOKEN")) {
                if (Log.isLoggable("RecaptchaCallWrapper", 4)) {
                    "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant $tenantId"
                }
                @Suppress("UNCHECKED_CAST")
                result = ((secondary as com.google.firebase.messaging.o_2).A(tenantId, true, tertiary as RecaptchaAction) as Task<Any?>)
                    .continueWithTask(auxiliary as Continuation<Any?, Task<Any?>>)
            }
        }
        return result
    }

    /**
     * A campaign can be shown only when it has a position, that position is neither in use nor
     * pending on the activity, and the campaign id is not already listed for the activity. A
     * missing map entry for the activity counts as not pending and not listed. Example: a set
     * position, not in use, not pending, with the id absent gives true; any one of those checks
     * failing gives false.
     */
    fun shouldShowCampaign(campaign: InAppCampaign, inAppCache: InAppCache, activityName: String): Boolean {
        val sdkInstance = secondary as SdkInstance
        sdkInstance.logger.log { "StorageManager shouldShowCampaign() : checking $campaign" }
        val meta = campaign.campaignMeta
        val campaignId = meta.campaignId
        val position = meta.position
        if (position == null) {
            sdkInstance.logger.log { "StorageManager shouldShowCampaign() : campaign has no position" }
            return false
        }
        val isPositionInUse = InAppModuleManager.isPositionInUse(position, activityName)
        val positions = InAppModuleManager.positionsByActivity[activityName]
        val isPositionPending = positions?.contains(position) ?: false
        Logger.print { "StorageManager shouldShowCampaign() : position $position pending: $isPositionPending" }
        val activityCampaigns = inAppCache.campaignsByActivity[activityName]
        val isCampaignOnActivity = activityCampaigns?.contains(campaignId) ?: false
        val isCampaignPending = inAppCache.pendingCampaignIds.contains(campaignId)
        val canShow = !isPositionInUse && !isPositionPending && !isCampaignOnActivity
        sdkInstance.logger.log {
            "StorageManager shouldShowCampaign() : $campaignId inUse: $isPositionInUse, pending: $isPositionPending, " +
                "onActivity: $isCampaignOnActivity, campaignPending: $isCampaignPending, canShow: $canShow"
        }
        return canShow
    }

    /**
     * Returns up to 100 test batches; a row that fails to convert is logged and skipped, and a
     * null or empty cursor or a failed query gives an empty list.
     */
    fun getTestBatchData(): List<Any?> {
        val sdkInstance = tertiary as SdkInstance
        var cursor: Cursor? = null
        try {
            sdkInstance.logger.log { "StorageManager getTestBatchData() : fetching batches" }
            cursor = (secondary as DataAccessor).dbAdapter.query(
                "TEST_INAPP_BATCH_DATA",
                QueryParams(InAppContract.bidColumns, null, limit = 100)
            )
            if (cursor != null && cursor.count != 0) {
                val batches = ArrayList<Any?>(cursor.count)
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            batches.add((auxiliary as MarshallingHelper).cursorToBatch(cursor))
                        } catch (t: Throwable) {
                            sdkInstance.logger.log(1, t) { "StorageManager getTestBatchData() : could not read row" }
                        }
                    } while (cursor.moveToNext())
                }
                return batches
            }
            cursor?.close()
            return emptyList()
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "StorageManager getTestBatchData() : query failed" }
            return emptyList()
        } finally {
            cursor?.close()
        }
    }

    /** The text of the file at [path] under the base folder, or [default] when there is none. */
    fun readFile(path: String, default: String): String {
        val file = File((tertiary as String) + "/" + path)
        // A missing path or a directory gives the default; readText decodes the file as UTF-8.
        return if (file.isFile) file.readText() else default
    }

    /**
     * Builds the File object only; it does not check that the file exists or create anything.
     */
    fun getFile(directory: String, fileName: String): File {
        return File((tertiary as String) + "/" + directory, fileName)
    }

    /**
     * Reads the global delay, defaulting to 900, and the last in-app shown time, defaulting to 0
     * when never stored, and pairs them with the current time.
     */
    fun getGlobalState(): GlobalState {
        val preference = SdkRegistry.getRepository(primary as Context, tertiary as SdkInstance).localRepository.preferenceStore.sharedPreference
        val lastShownTime = preference.getLong("MOE_LAST_IN_APP_SHOWN_TIME", 0L)
        return GlobalState(preference.getLong("in_app_global_delay", 900L), lastShownTime, CoreUtils.currentTimeMillis())
    }

    /**
     * Builds the path without checking that the file exists.
     */
    fun getAbsolutePathOf(directoryName: String, fileName: String): String {
        return File((tertiary as String) + "/" + directoryName + "/" + fileName).absolutePath
    }

    /**
     * Forwards a downstream format change with remapped times through the shared path.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, loadData: LoadData) {
        if (updateDispatchers(windowIndex, periodId)) {
            (secondary as SourceEventDispatcher).downstreamFormatChanged(adjustLoadData(loadData))
        }
    }

    /**
     * Branch 9 prepares the graph-sort role, with the adjacency map in secondary and a pool, list
     * and set alongside. Branch 10 builds an AES cipher pair for encryptString and decryptString
     * from a key derived from the app key and salt. Any other value builds the keystore role and
     * stores only the key generation spec until initKeyStore runs.
     */
    constructor(type: Int) {
        when (type) {
            9 -> {
                primary = NodePool(10)
                secondary = SimpleMap<Any?, Any?>()
                tertiary = ArrayList<Any?>()
                auxiliary = HashSet<Any?>()
            }
            10 -> {
                val contextInfo = KakaoContextHolder.applicationContextInfo
                val keyAlgorithm = decodeString("")
                val cipherAlgorithm = decodeString("")
                primary = Charsets.UTF_8
                val ivSpec = IvParameterSpec(byteArrayOf())
                auxiliary = ivSpec
                val appKey = contextInfo.d()
                val keyFactory = SecretKeyFactory.getInstance(keyAlgorithm)
                // At most the first 16 characters of the app key form the password; for example a
                // 20-character key gives its first 16, and a 10-character key is used whole.
                val password = appKey.substring(0, Math.min(appKey.length, 16)).toCharArray()
                val salt = contextInfo.g()
                // The derivation asks for 2 iterations and a 256-bit key.
                val key = keyFactory.generateSecret(PBEKeySpec(password, salt, 2, 256))
                val keySpec = SecretKeySpec(key.encoded, "AES")
                val encryptor = Cipher.getInstance(cipherAlgorithm)
                secondary = encryptor
                val decryptor = Cipher.getInstance(cipherAlgorithm)
                tertiary = decryptor
                // Both ciphers get the same key and IV, so the decryptor reverses what the
                // encryptor produces.
                try {
                    encryptor.init(1, keySpec, ivSpec)
                    decryptor.init(2, keySpec, ivSpec)
                } catch (e: InvalidKeyException) {
                    // Falls back to a 128-bit key when 256-bit keys are not supported.
                    val halfKey = Arrays.copyOfRange(key.encoded, 0, key.encoded.size / 2)
                    // Example: a 32-byte derived key is cut to its first 16 bytes, giving an
                    // AES-128 key that both ciphers are initialized with again.
                    val halfKeySpec = SecretKeySpec(halfKey, "AES")
                    (secondary as Cipher).init(1, halfKeySpec, auxiliary as IvParameterSpec)
                    (tertiary as Cipher).init(2, halfKeySpec, auxiliary as IvParameterSpec)
                }
            }
            else -> {
                primary = null
                DebugLog.debug("%s : create specs", "KeyGeneratorSpecCreator")
                // Purpose 3 combines encrypt and decrypt; randomized encryption is not required,
                // which lets encrypt pass its own IV to the keystore cipher.
                auxiliary = KeyGenParameterSpec.Builder("dtx_ignite_service_storage", 3)
                    .setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding")
                    .setRandomizedEncryptionRequired(false)
                    .build()
            }
        }
    }

    /**
     * Builds the metrics role used by requestAndPurge, with the request sender, the events DAO, an
     * age checker and the request headers.
     */
    constructor(
        metricsRequest: com.moloco.sdk.acm.http.MetricsRequest,
        metricsDAO: com.moloco.sdk.acm.db.MetricsDao,
        dataAgeChecker: DataAgeChecker,
        headers: com.moloco.sdk.acm.http.RequestHeaders
    ) {
        primary = metricsRequest
        secondary = metricsDAO
        tertiary = dataAgeChecker
        auxiliary = headers
    }

    /**
     * Builds the tracker role, taking the tracker current at construction; sendPendingTrackers
     * sends and clears the pending URLs.
     */
    constructor(pendingUrls: ArrayList<*>?, trackingUrls: List<*>?, errorUrls: List<*>?) {
        val vastTracker = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackerProvider.get()
        primary = pendingUrls
        secondary = trackingUrls
        tertiary = errorUrls
        auxiliary = vastTracker
    }

    /**
     * Builds the database role with the database and three statement objects created from it.
     */
    constructor(database: WorkDatabase_Impl) {
        primary = database
        secondary = com.moloco.sdk.acm.db.InsertionStatement(database, 6)
        tertiary = com.moloco.sdk.acm.db.SharedStatement(database, 4)
        auxiliary = com.moloco.sdk.acm.db.SharedStatement(database, 5)
    }

    /**
     * Captures the throwable's message, class name and trimmed stack, and for a cause builds the
     * same record recursively, forming a chain through auxiliary that ends in null.
     */
    constructor(throwable: Throwable, trimmer: StackTraceTrimmer) {
        primary = throwable.localizedMessage
        secondary = throwable.javaClass.name
        tertiary = trimmer.filter(throwable.stackTrace)
        val cause = throwable.cause
        auxiliary = if (cause != null) StorageManager(cause, trimmer) else null
    }

    /**
     * Builds the message-queue role used by offer, with an unbounded channel and a pending counter
     * starting at 0.
     */
    constructor(
        scope: CoroutineScope,
        onComplete: (Throwable?) -> Unit,
        consumeMessage: suspend (ActorMessage) -> Unit
    ) {
        primary = scope
        secondary = consumeMessage
        tertiary = Channel<ActorMessage>(Int.MAX_VALUE)
        auxiliary = AtomicInteger(0)
        // A scope without a Job gets no completion hook; all fields are already set, so returning
        // here leaves a usable instance.
        val job = scope.coroutineContext[Job] ?: return
        // When the scope's job completes, onComplete receives the cause first and then the channel
        // is closed with that cause, so later offer calls throw.
        job.invokeOnCompletion { cause ->
            onComplete(cause)
            @Suppress("UNCHECKED_CAST")
            (tertiary as Channel<ActorMessage>).close(cause)
        }
    }

    /**
     * Type 14 builds the file role, rooted at a base folder under the app's files directory named
     * for the instance id and created when absent; a failed mkdir is not reported. Any other type
     * builds the in-app role with the repository and controller for the instance.
     */
    constructor(context: Context, sdkInstance: SdkInstance, type: Int) {
        when (type) {
            14 -> {
                primary = context
                secondary = sdkInstance
                val basePath = context.filesDir.absolutePath + "/moengage/" + sdkInstance.instanceMeta.instanceId
                tertiary = basePath
                val directory = File(basePath)
                if (!directory.exists()) {
                    sdkInstance.logger.log { "StorageManager : creating base directory" }
                    directory.mkdir()
                } else {
                    sdkInstance.logger.log { "StorageManager : base directory exists" }
                }
                auxiliary = "Core_FileManager"
            }
            else -> {
                primary = context
                secondary = sdkInstance
                tertiary = InAppInstances.getRepositoryForInstance(context, sdkInstance)
                auxiliary = InAppInstances.getControllerForInstance(sdkInstance)
            }
        }
    }

    // Builds the emoji lookup tree from the flatbuffer metadata list.
    constructor(typeface: Typeface, metadataList: MetadataList) {
        auxiliary = typeface
        primary = metadataList
        tertiary = androidx.emoji2.text.MetadataNode(1024)
        // Reads the length of the flatbuffer vector in field slot 6: the field offset plus the
        // table position locates the vector reference, the relative offset stored there leads to
        // the length word, and an absent field (offset 0) means an empty list.
        val listOffset = metadataList.fieldOffset(6)
        val count: Int
        if (listOffset != 0) {
            val vectorPosition = listOffset + metadataList.position
            val lengthPosition = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            count = (metadataList.buffer as ByteBuffer).getInt(lengthPosition)
        } else {
            count = 0
        }
        // Two chars per item are reserved because an emoji id can need a UTF-16 surrogate pair.
        secondary = CharArray(count * 2)
        // The same vector length is read again here to bound the loop.
        val itemOffset = metadataList.fieldOffset(6)
        val itemCount: Int
        if (itemOffset != 0) {
            val vectorPosition = itemOffset + metadataList.position
            val lengthPosition = (metadataList.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
            itemCount = (metadataList.buffer as ByteBuffer).getInt(lengthPosition)
        } else {
            itemCount = 0
        }
        for (i in 0 until itemCount) {
            val rasterizer = androidx.emoji2.text.TypefaceEmojiRasterizer(this, i)
            val item = rasterizer.getMetadataItem()
            // An item without an id field writes code point 0 into its two-char slot.
            val idOffset = item.fieldOffset(4)
            Character.toChars(
                if (idOffset != 0) (item.buffer as ByteBuffer).getInt(idOffset + item.position) else 0,
                secondary as CharArray,
                i * 2
            )
            val lengthItem = rasterizer.getMetadataItem()
            val codepointsOffset = lengthItem.fieldOffset(16)
            val codepointsLength: Int
            if (codepointsOffset != 0) {
                val vectorPosition = codepointsOffset + lengthItem.position
                val lengthPosition = (lengthItem.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
                codepointsLength = (lengthItem.buffer as ByteBuffer).getInt(lengthPosition)
            } else {
                codepointsLength = 0
            }
            // An item whose codepoint list is absent or empty fails this check and stops
            // construction.
            Checks.checkArgument("invalid metadata codepoint length", codepointsLength > 0)
            val root = tertiary as androidx.emoji2.text.MetadataNode
            val endItem = rasterizer.getMetadataItem()
            val endOffset = endItem.fieldOffset(16)
            val endLength: Int
            if (endOffset != 0) {
                val vectorPosition = endOffset + endItem.position
                val lengthPosition = (endItem.buffer as ByteBuffer).getInt(vectorPosition) + vectorPosition
                endLength = (endItem.buffer as ByteBuffer).getInt(lengthPosition)
            } else {
                endLength = 0
            }
            // Each item is inserted into the root node with start index 0 and end index one less
            // than its codepoint count, for example 0 and 1 for a two-codepoint emoji.
            root.put(rasterizer, 0, endLength - 1)
        }
    }

    /**
     * Builds the database role, creating the marshalling helper from the same context and
     * instance.
     */
    constructor(context: Context, dataAccessor: DataAccessor, sdkInstance: SdkInstance) {
        primary = context
        secondary = dataAccessor
        tertiary = sdkInstance
        auxiliary = MarshallingHelper(context, sdkInstance)
    }

    /**
     * Both dispatchers start at window 0 with no period; updateDispatchers replaces them when an
     * event maps to a different window or period.
     */
    constructor(source: CompositeSource, childId: Any?) {
        auxiliary = source
        val parentDispatcher = source.eventDispatcher
        secondary = SourceEventDispatcher(parentDispatcher.listeners as CopyOnWriteArrayList<*>, 0, null)
        val parentDrmDispatcher = source.drmEventDispatcher
        tertiary = DrmSessionEventListener.EventDispatcher(parentDrmDispatcher.c, 0, null)
        primary = childId
    }

    /**
     * Builds the text role and leaves tertiary null. neverEqualPolicy makes every write of Unit
     * count as a change, so readers of the state are notified each time.
     */
    constructor(textDelegate: TextDelegate, selectableId: Long) {
        primary = textDelegate
        secondary = TextLayoutCallbacks.EMPTY
        auxiliary = mutableStateOf(Unit, neverEqualPolicy())
    }

    companion object {
        // Base64-decodes the input and XORs it with a fixed key; returns null when decoding fails.
        @JvmStatic
        fun decodeString(s: String): String? {
            var i = 0
            // The Base64 decode sits outside the try, so malformed Base64 throws
            // IllegalArgumentException to the caller instead of giving null.
            val decoded = Base64.decode(s, 0)
            val text = String(decoded, Charsets.UTF_8)
            return try {
                val key = "".toCharArray()
                val chars = text.toCharArray()
                val length = chars.size
                val keyLength = key.size
                val result = CharArray(length)
                while (i < length) {
                    // The key repeats cyclically: character i is combined with key character i
                    // modulo the key length.
                    result[i] = (chars[i].code xor key[i % keyLength].code).toChar()
                    i++
                }
                String(result)
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun deleteRecursively(file: File) {
            val files = file.listFiles()
            if (files == null) {
                file.delete()
                return
            }
            for (child in files) {
                if (child.isDirectory) {
                    deleteRecursively(child)
                } else {
                    child.delete()
                }
            }
            file.delete()
        }
    }
}
