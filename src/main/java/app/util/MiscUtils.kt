/*
 * Gathers unrelated static helpers reachable from Java through @JvmStatic: stream copying, reading
 * length-prefixed fields out of an Android Parcel, coroutine and RxJava plumbing, Firebase
 * multi-factor conversion, cookie and SQLite index parsing, a transport-packet clock reader, a
 * Compose progress bar, and a PKCE code challenge. The Parcel readers form the one connected
 * group. readObjectHeader checks the object header and returns the end position. Each field reader
 * decodes its header through readSize and then reads or skips to that field's end, and
 * checkSizeEnd confirms that reading stopped exactly at the object's end. The other helpers stand
 * alone, except that subscribeWithCallbacks runs through blockingSubscribe, toMultiFactorInfoList
 * maps each entry through toMultiFactorInfo, and generateCodeChallenge checks its input with
 * isValidCodeVerifier.
 */
package app.util

import app.offerwall.action.ComposePaddingModifiers
import app.offerwall.action.ComposeSpacer
import android.app.UiModeManager
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import io.reactivex.internal.observers.LambdaObserver as CallbackSubscriber
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzadk
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.zzau
import com.moloco.sdk.service_locator.j_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.e0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.f0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.g0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.l_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.m_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.n_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.o_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.p_2
import df.ParcelReadException
import io.reactivex.internal.util.NotificationLite as Notifications
import app.holder.StorageManager
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.math.BigDecimal
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeMap
import java.util.concurrent.LinkedBlockingQueue
import javax.crypto.NoSuchPaddingException
import k0.ComposeEffects
import k0.MutableState as ComposeMutableState
import k0.Composer
import k0.ComposerMarkers
import k0.OptionTypeResolver
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import l2.TextJoiner
import l4.ForeignKeyColumn
import l4.IndexInfo
import kotlin.coroutines.Continuation as CoroutineBase
import lu.CoroutineException
import kotlinx.coroutines.Job as JobKeyHolder
import app.offerwall.routing.BirthYearField
import app.offerwall.routing.DeepLinkRouter
import o4.Database
import oa.KeyValueEntry
import mediautil.ParsableBytes as TsPacketBuffer
import module.loader.SaveableState
import org.json.JSONObject
import errors.NoWhenBranchException
import ou.StreamOperators
import kotlinx.coroutines.flow.Flow as ValueStream
import app.common2.DrawModifiers
import io.reactivex.Observer as EventObserver
import io.reactivex.ObservableSource as EventSource
import pu.ContextSwitchingStream
import pu.FusableStream
import pu.StreamFusion
import qu.ContinuationResumer
import qu.MainDispatcherHolder
import app.billing.SizePacker
import kotlin.coroutines.Continuation as Resumable
import io.reactivex.functions.Consumer as Callback
import io.reactivex.functions.Action as Completion
import tt.CoroutineHelper
import androidx.compose.ui.Modifier as UiModifier
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper as ObjectChecks
import w.ComposeFloatState
import w.FloatAnimator
import io.reactivex.internal.observers.BlockingObserver as QueueingObserver
import z0.SizeUnpacker

/**
 * Subclasses get exactly one of two callbacks: onResult with a StorageManager or onFailure with a
 * Throwable. The companion holds only static helpers and needs no instance.
 */
abstract class MiscUtils {
    abstract fun onResult(storageManager: StorageManager)
    abstract fun onFailure(throwable: Throwable)

    companion object {
        @JvmField
        var defaultMode = 2
        @JvmField
        var uiModeManager: UiModeManager? = null


        // Copies until read returns a negative value, so a zero-length read just loops again; for
        // a 20000-byte stream it reads 8192, 8192 and 3616 bytes and returns 20000. Neither stream
        // is closed or flushed here, so that stays with the caller.
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(inputStream: InputStream, outputStream: OutputStream): Long {
            var count: Long = 0
            val buffer = ByteArray(8192)
            var read: Int = inputStream.read(buffer)
            while (read >= 0) {
                outputStream.write(buffer, 0, read)
                count += read.toLong()
                read = inputStream.read(buffer)
            }
            return count
        }

    // A header whose high half is 0xFFFF is followed by the real size as an int.
    @JvmStatic
    fun readSize(parcel: Parcel, i: Int): Int {
        // Example: header 0x00080002 has high half 0x0008, so the size is 8 and nothing more is
        // read. Header 0xFFFF0002 consumes the next int as the size, which moves the parcel
        // position by four bytes.
        return if (i and -0x10000 != -0x10000) {
            i shr 0x10 and 65535
        } else {
            parcel.readInt()
        }
    }
    // Reads the size from the header and requires it to match exactly, so a fixed-width field
    // written with another width fails fast instead of being misread.
    @JvmStatic
    fun validateFixedSize(parcel: Parcel, i: Int, i2: Int) {
        val readSize = readSize(parcel, i)
        if (readSize != i2) {
            throw ParcelReadException("Expected size $i2 got $readSize (0x${Integer.toHexString(readSize)})", parcel)
        }
    }

    // The field holds the unscaled value as a byte array followed by an int scale; bytes 0x01 0x2C
    // with scale 2 give 300 scaled to 3.00.
    @JvmStatic
    fun readBigDecimal(parcel: Parcel, i: Int): BigDecimal? {
        val readSize = readSize(parcel, i)
        // The start position is taken after readSize, so it already points past any extended size
        // int, and start plus size is the field's true end.
        val dataPosition = parcel.dataPosition()
        if (readSize == 0) return null
        val createByteArray = parcel.createByteArray()!!
        val readInt = parcel.readInt()
        // Jumping to the recorded end, rather than trusting the reads above, skips any trailing
        // bytes the writer added to this field.
        parcel.setDataPosition(dataPosition + readSize)
        return BigDecimal(BigInteger(createByteArray), readInt)
    }

    // Any nonzero int reads as true; the field must be exactly 4 bytes.
    @JvmStatic
    fun readBoolean(parcel: Parcel, i: Int): Boolean {
        validateFixedSize(parcel, i, 4)
        return parcel.readInt() != 0
    }

    // A zero-size field means null, and a non-empty one must be exactly 4 bytes. Unlike
    // readBoolean, the header is decoded once and the size checked with validateSize.
    @JvmStatic
    fun readNullableBoolean(parcel: Parcel, i: Int): Boolean? {
        val readSize = readSize(parcel, i)
        return if (readSize == 0) null else {
            validateSize(parcel, readSize, 4)
            parcel.readInt() != 0
        }
    }

    @JvmStatic
    fun readBundle(parcel: Parcel, i: Int): Bundle? {
        val readSize = readSize(parcel, i)
        val dataPosition = parcel.dataPosition()
        if (readSize == 0) return null
        val readBundle = parcel.readBundle()
        parcel.setDataPosition(dataPosition + readSize)
        return readBundle
    }

    // Same pattern as readBundle and the readers below: zero size means null, otherwise read and
    // then reposition to start plus size.
    @JvmStatic
    fun readByteArray(parcel: Parcel, i: Int): ByteArray? {
        val readSize = readSize(parcel, i)
        val dataPosition = parcel.dataPosition()
        if (readSize == 0) return null
        val createByteArray = parcel.createByteArray()
        parcel.setDataPosition(dataPosition + readSize)
        return createByteArray
    }

    @JvmStatic
    fun readIntArray(parcel: Parcel, i: Int): IntArray? {
        val readSize = readSize(parcel, i)
        val dataPosition = parcel.dataPosition()
        if (readSize == 0) return null
        val createIntArray = parcel.createIntArray()
        parcel.setDataPosition(dataPosition + readSize)
        return createIntArray
    }

    // Because the position is reset to the field end afterwards, a creator that reads fewer bytes
    // than were written leaves the parcel correctly placed for the next field.
    @JvmStatic
    fun <T : Parcelable> readParcelable(parcel: Parcel, i: Int, creator: Parcelable.Creator<T>): T? {
        val readSize = readSize(parcel, i)
        val dataPosition = parcel.dataPosition()
        if (readSize == 0) return null
        val createFromParcel = creator.createFromParcel(parcel)
        parcel.setDataPosition(dataPosition + readSize)
        return createFromParcel
    }

    @JvmStatic
    fun readString(parcel: Parcel, i: Int): String? {
        val readSize = readSize(parcel, i)
        val dataPosition = parcel.dataPosition()
        if (readSize == 0) return null
        val readString = parcel.readString()
        parcel.setDataPosition(dataPosition + readSize)
        return readString
    }

    @JvmStatic
    fun readStringArray(parcel: Parcel, i: Int): Array<String>? {
        val readSize = readSize(parcel, i)
        val dataPosition = parcel.dataPosition()
        if (readSize == 0) return null
        val createStringArray = parcel.createStringArray()
        parcel.setDataPosition(dataPosition + readSize)
        return createStringArray
    }

    @JvmStatic
    fun readStringArrayList(parcel: Parcel, i: Int): ArrayList<String>? {
        val readSize = readSize(parcel, i)
        val dataPosition = parcel.dataPosition()
        if (readSize == 0) return null
        val createStringArrayList = parcel.createStringArrayList()
        parcel.setDataPosition(dataPosition + readSize)
        return createStringArrayList
    }

    // The typed array and list readers hand the element decoding to the Parcel's own typed-array
    // methods with the given creator; only the outer field bounds are enforced here.
    @JvmStatic
    fun <T> readTypedArray(parcel: Parcel, i: Int, creator: Parcelable.Creator<T>): Array<T>? {
        val readSize = readSize(parcel, i)
        val dataPosition = parcel.dataPosition()
        if (readSize == 0) return null
        val createTypedArray = parcel.createTypedArray(creator)
        parcel.setDataPosition(dataPosition + readSize)
        return createTypedArray
    }

    @JvmStatic
    fun <T> readTypedArrayList(parcel: Parcel, i: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
        val readSize = readSize(parcel, i)
        val dataPosition = parcel.dataPosition()
        if (readSize == 0) return null
        val createTypedArrayList = parcel.createTypedArrayList(creator)
        parcel.setDataPosition(dataPosition + readSize)
        return createTypedArrayList
    }
    // Reads a strong binder reference; a zero-size field gives null without touching the parcel.
    @JvmStatic
    fun readBinder(parcel: Parcel, i: Int): IBinder? {
        val readSize = readSize(parcel, i)
        val dataPosition = parcel.dataPosition()
        if (readSize == 0) return null
        val readStrongBinder = parcel.readStrongBinder()
        parcel.setDataPosition(dataPosition + readSize)
        return readStrongBinder
    }
    // Nullable fixed-width readers share this shape: size 0 is null, and any other size must equal
    // the type width, here 8.
    @JvmStatic
    fun readNullableDouble(parcel: Parcel, i: Int): Double? {
        val readSize = readSize(parcel, i)
        return if (readSize == 0) null else {
            validateSize(parcel, readSize, 8)
            parcel.readDouble()
        }
    }


    // Compares an already-decoded size, so it consumes nothing from the parcel, unlike
    // validateFixedSize.
    @JvmStatic
    fun validateSize(parcel: Parcel, i: Int, i2: Int) {
        if (i != i2) {
            throw ParcelReadException("Expected size $i2 got $i (0x${Integer.toHexString(i)})", parcel)
        }
    }

    // The continuation is resumed with the failure first, and the same throwable is then rethrown,
    // so the caller also unwinds; the Nothing return type makes that throw mandatory.
    @JvmStatic
    fun <T> resumeWithException(continuation: Resumable<T>, th: Throwable): Nothing {
        // A dispatch failure is unwrapped so the original cause is reported
        val cause = if (th is CoroutineException) th.wrappedCause else th
        continuation.resumeWith(Result.failure(cause))
        throw cause
    }

    // Builds the coroutine for function with receiver and completion, intercepts it, and starts it
    // with Unit. A throwable from creation or start goes to completion through
    // resumeWithException, which rethrows it to this caller too.
    @JvmStatic
    fun <R, T> startCancellable(
        function: Function2<*, *, *>,
        receiver: CoroutineBase<R>,
        completion: CoroutineBase<T>
    ) {
        try {
            val continuation = CoroutineHelper.intercepted(CoroutineHelper.createUnintercepted(function, receiver, completion))
            ContinuationResumer.resumeCancellable(Unit, continuation)
        } catch (e: Throwable) {
            resumeWithException(completion, e)
        }
    }

    // Fixed 8-byte field; a header that declares any other size throws ParcelReadException.
    @JvmStatic
    fun readLong(parcel: Parcel, i: Int): Long {
        validateFixedSize(parcel, i, 8)
        return parcel.readLong()
    }

    @JvmStatic
    fun readNullableLong(parcel: Parcel, i: Int): Long? {
        val readSize = readSize(parcel, i)
        return if (readSize == 0) null else {
            validateSize(parcel, readSize, 8)
            parcel.readLong()
        }
    }

    // Fixed 4-byte field, read as a float.
    @JvmStatic
    fun readFloat(parcel: Parcel, i: Int): Float {
        validateFixedSize(parcel, i, 4)
        return parcel.readFloat()
    }

    @JvmStatic
    fun readNullableInt(parcel: Parcel, i: Int): Int? {
        val readSize: Int = readSize(parcel, i)
        return if (readSize == 0) null else {
            validateSize(parcel, readSize, 4)
            parcel.readInt()
        }
    }

    // Pass the end returned by readObjectHeader; any position other than that exact end, whether
    // short or past it, throws.
    @JvmStatic
    fun checkSizeEnd(parcel: Parcel, i: Int) {
        if (parcel.dataPosition() == i) {
            return
        }
        throw ParcelReadException(
            TextJoiner.join(i, "Overread allowed size end="),
            parcel
        )
    }

    @JvmStatic
    fun readInt(parcel: Parcel, i: Int): Int {
        validateFixedSize(parcel, i, 4)
        return parcel.readInt()
    }

    // Runs the source on the calling thread and feeds its events to observer one at a time from a
    // queue. The observer gets the queueing observer as its disposable, so disposing it stops the
    // loop.
    @JvmStatic
    fun <T> blockingSubscribe(source: EventSource<T>, observer: EventObserver<in T>) {
        val queue = LinkedBlockingQueue<Any>()
        val blockingObserver = QueueingObserver<T>(queue)
        observer.onSubscribe(blockingObserver)
        source.subscribe(blockingObserver)
        while (!blockingObserver.isDisposed()) {
            // A non-blocking poll comes first, and the thread only blocks in take when the queue
            // is empty.
            var item: Any? = queue.poll()
            if (item == null) {
                try {
                    item = queue.take()
                } catch (e: InterruptedException) {
                    // An interrupt while waiting disposes the upstream and reports the
                    // InterruptedException to the observer as an error.
                    blockingObserver.dispose()
                    observer.onError(e)
                    return
                }
            }
            // Stops once disposed, terminated, or after a terminal notification was delivered
            if (blockingObserver.isDisposed() || item === QueueingObserver.TERMINATED || Notifications.acceptFull(item, observer)) {
                break
            }
        }
    }

    // All three callbacks are checked up front, so a null one fails before the source is
    // subscribed. Since this goes through blockingSubscribe, it does not return until the source
    // terminates or the wait is interrupted.
    @JvmStatic
    fun <T> subscribeWithCallbacks(
        observableSource: EventSource<T>,
        onNext: Callback<in T>?,
        onError: Callback<in Throwable>?,
        onComplete: Completion?
    ) {
        ObjectChecks.requireNonNull(onNext, "onNext is null")
        ObjectChecks.requireNonNull(onError, "onError is null")
        ObjectChecks.requireNonNull(onComplete, "onComplete is null")
        blockingSubscribe(
            observableSource,
            CallbackSubscriber(onNext, onError, onComplete, Functions.emptyConsumer())
        )
    }

    // Subtracts inset from both packed dimensions and clamps each at zero; width 10 and height 3
    // with inset 4 give 6 by 0.
    @JvmStatic
    fun insetOffset(packedSize: Long, inset: Float): Long {
        val maxOf: Float = Math.max(0.0f, SizeUnpacker.width(packedSize) - inset)
        return SizePacker.pack(maxOf, Math.max(0.0f, SizeUnpacker.height(packedSize) - inset))
    }

    // Moves past a field of any size without decoding it, including a field using the extended
    // size int.
    @JvmStatic
    fun skipUnknownField(parcel: Parcel, i: Int) {
        val readSize: Int = readSize(parcel, i)
        parcel.setDataPosition(parcel.dataPosition() + readSize)
    }

    // Returns the absolute end position of the object body, which callers later pass to
    // checkSizeEnd.
    @JvmStatic
    fun readObjectHeader(parcel: Parcel): Int {
        val readInt: Int = parcel.readInt()
        val readSize: Int = readSize(parcel, readInt)
        val dataPosition: Int = parcel.dataPosition()
        // Only the low 16 bits of the header int take part in this check, via toChar; the high
        // bits carry the size that readSize has already consumed.
        if (((readInt.toChar() == 0x4F45.toChar()).not())) {
            throw ParcelReadException(
                "Expected object header. Got 0x" + Integer.toHexString(readInt),
                parcel
            )
        }
        val i: Int = readSize + dataPosition
        // With size 20 read at position 8, the end is 28, and that end is accepted only if the
        // parcel holds at least 28 bytes. A negative size makes the end fall before the start and
        // is rejected.
        if (i >= dataPosition && i <= parcel.dataSize()) {
            return i
        }
        throw ParcelReadException(
            OptionTypeResolver.joinRange(dataPosition, i, "Size read is invalid start=", " end="),
            parcel
        )
    }

    // A non-empty zzf() wins and yields a PhoneMultiFactorInfo. Only when it is empty is a
    // non-null zzc() used to build zzau. A null enrollment, or one with neither, gives null.
    @JvmStatic
    fun toMultiFactorInfo(enrollment: zzadk?): MultiFactorInfo? {
        if (enrollment != null) {
            if (!TextUtils.isEmpty(enrollment.zzf())) {
                val enrollmentId = enrollment.zze()
                val displayName = enrollment.zzd()
                val enrollmentTimestamp = enrollment.zza()
                val phoneNumber = enrollment.zzf()
                Preconditions.checkNotEmpty(phoneNumber)
                return PhoneMultiFactorInfo(enrollmentTimestamp, enrollmentId, displayName, phoneNumber)
            }
            if (enrollment.zzc() != null) {
                val enrollmentId = enrollment.zze()
                val displayName = enrollment.zzd()
                val enrollmentTimestamp = enrollment.zza()
                val totpInfo = enrollment.zzc()
                Preconditions.checkNotNull(totpInfo, "totpInfo cannot not be null.")
                return zzau(enrollmentId, displayName, enrollmentTimestamp, totpInfo)
            }
        }
        return null
    }

    // Always returns a new mutable list, empty for null or empty input. Entries that
    // toMultiFactorInfo cannot convert are dropped, so the result may be shorter than the input.
    @JvmStatic
    fun toMultiFactorInfoList(list: List<zzadk>?): ArrayList<MultiFactorInfo> {
        if (list != null && !list.isEmpty()) {
            val infos = ArrayList<MultiFactorInfo>()
            for (enrollment in list) {
                val info = toMultiFactorInfo(enrollment)
                if (info != null) {
                    infos.add(info)
                }
            }
            return infos
        }
        return ArrayList()
    }

    // Header names match case-insensitively, so "set-cookie" and "SET-COOKIE" both count. The map
    // may hold null keys, and those never match.
    @JvmStatic
    fun extractCookies(map: Map<String?, List<String>>): ArrayList<String> {
        val arrayList: ArrayList<String> = ArrayList<String>()
        for (str in map.keys) {
            if ("Set-Cookie".equals(str, ignoreCase = true)) {
                for (str2 in map[str]!!) {
                    var charSequence: CharSequence = str2
                    // Each value is made to end with a semicolon: "a=1" becomes "a=1;", and "a=1;
                    // " is kept as-is, trailing space included, because only the trimmed copy is
                    // tested.
                    if (!charSequence.toString().trim { it <= ' ' }.endsWith(";")) {
                        charSequence = charSequence.toString() + ";"
                    }
                    arrayList.add(charSequence as String)
                }
            }
        }
        return arrayList
    }

    // Column indices are looked up once before iterating; the cursor is read from its current
    // position onward and is not closed here.
    @JvmStatic
    fun readForeignKeyList(cursor: Cursor): List<ForeignKeyColumn> {
        val columnIndex: Int = cursor.getColumnIndex("id")
        val columnIndex2: Int = cursor.getColumnIndex("seq")
        val columnIndex3: Int = cursor.getColumnIndex("from")
        val columnIndex4: Int = cursor.getColumnIndex("to")
        val arrayList: MutableList<ForeignKeyColumn> = mutableListOf<ForeignKeyColumn>()
        while (cursor.moveToNext()) {
            arrayList.add(
                ForeignKeyColumn(
                    cursor.getInt(columnIndex), cursor.getInt(columnIndex2),
                    cursor.getString(columnIndex3), cursor.getString(columnIndex4)
                )
            )
        }
        // Rows are returned in ForeignKeyColumn's natural order, not cursor order.
        return arrayList.sorted()
    }

    // The cursor is closed by use on every path. The index name is wrapped in backticks but
    // otherwise inserted into the SQL unchanged.
    @JvmStatic
    @Throws(IOException::class)
    fun readIndex(database: Database, name: String, unique: Boolean): IndexInfo? {
        database.query("PRAGMA index_xinfo(`$name`)").use { cursor ->
            val seqnoColumnIndex = cursor.getColumnIndex("seqno")
            val cidColumnIndex = cursor.getColumnIndex("cid")
            val nameColumnIndex = cursor.getColumnIndex("name")
            val descColumnIndex = cursor.getColumnIndex("desc")
            if (seqnoColumnIndex == -1 || cidColumnIndex == -1 || nameColumnIndex == -1 || descColumnIndex == -1) {
                return null
            }
            // Keying both maps by seqno keeps columns and orders aligned and in index order,
            // whatever order the rows arrive in; a repeated seqno keeps the last row.
            val columnsMap = TreeMap<Int, String>()
            val ordersMap = TreeMap<Int, String>()
            while (cursor.moveToNext()) {
                // Rows with a negative cid have no table column
                if (cursor.getInt(cidColumnIndex) < 0) {
                    continue
                }
                val seqno = cursor.getInt(seqnoColumnIndex)
                val columnName = cursor.getString(nameColumnIndex)
                // Any positive desc value means descending; zero means ascending.
                val order = if (cursor.getInt(descColumnIndex) > 0) "DESC" else "ASC"
                columnsMap.put(seqno, columnName)
                ordersMap.put(seqno, order)
            }
            val columns = columnsMap.values.toList()
            val orders = ordersMap.values.toList()
            return IndexInfo(name, unique, columns, orders)
        }
    }

    // Reads the 33-bit clock reference from the adaptation field of the packet at [position],
    // or returns the unset-time value when the packet does not carry one for [pid].
    @JvmStatic
    fun readClockReference(packet: TsPacketBuffer, position: Int, pid: Int): Long {
        // Every failing check returns the same sentinel as a missing reference, so callers cannot
        // tell the reasons apart.
        packet.setPosition(position)
        if (packet.bytesLeft() < 5) {
            return -9223372036854775807L
        }
        val header = packet.readInt()
        if ((0x800000 and header) != 0) {
            return -9223372036854775807L
        }
        if (((0x1fff00 and header) shr 8) != pid) {
            return -9223372036854775807L
        }
        // The conditions short-circuit in order, so the length byte is read only when header bit
        // 0x20 is set, and the flags byte only when the length is at least 7 and at least 7 bytes
        // remain.
        if ((header and 0x20) != 0 && packet.readUnsignedByte() >= 7 && packet.bytesLeft() >= 7 && (packet.readUnsignedByte() and 0x10) == 16) {
            val referenceBytes = ByteArray(6)
            packet.readBytes(0, 6, referenceBytes)
            // The top 33 bits of the first five bytes are joined; bytes 00 00 00 01 80 give (1 shl
            // 1) or (0x80 shr 7) = 3. The sixth byte is read but not used.
            return ((referenceBytes[0].toLong() and 0xffL) shl 25) or
                ((referenceBytes[1].toLong() and 0xffL) shl 17) or
                ((referenceBytes[2].toLong() and 0xffL) shl 9) or
                ((referenceBytes[3].toLong() and 0xffL) shl 1) or
                ((referenceBytes[4].toLong() and 0xffL) shr 7)
        }
        return -9223372036854775807L
    }


    // Draws a spacer, padded by the 4f stroke width, through a draw lambda from e0_2 built with a
    // remembered float animator. The animator's start value is the larger of the mapped progress
    // and the last value shown, and g0_2 runs as a launched effect with progress and visible as
    // its keys.
    @JvmStatic
    fun AnimatedProgressBar(
        visible: Boolean,
        progress: p_2,
        modifier: UiModifier,
        visibilityDelayMs: Long,
        composer: Composer,
        composerChangedSkipped: Int,
    ) {
        composer.startRestartGroup(632891183)
        val resolvedModifier: UiModifier
        val composerChanged2 = composerChangedSkipped or (if (composer.changed(visible)) 4 else 2) or
            (if (composer.changed(progress)) 32 else 16) or 0x180 or
            (if (composer.changed(visibilityDelayMs)) 2048 else 1024)
        // When the change flags show nothing changed and the composer is skipping, the body is not
        // run, and the passed modifier is kept for the restart block.
        if ((composerChanged2 and 1171) == 1170 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            resolvedModifier = modifier
        } else {
            composer.startDefaults()
            // The passed modifier survives only on this path; otherwise the bare UiModifier
            // replaces it.
            if ((composerChangedSkipped and 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd()
                resolvedModifier = modifier
            } else {
                resolvedModifier = UiModifier
            }
            composer.endDefaults()
            val strokeWidth = 4f
            val savedInputs = arrayOfNulls<Any>(0)
            composer.startReplaceableGroup(-1652713005)
            // The state factory from j_2(15) is created once and remembered, so rememberSaveable
            // gets the same factory on every recomposition.
            var initialState = composer.rememberedValue()
            if (initialState === ComposerMarkers.empty) {
                initialState = j_2(15)
                composer.updateRememberedValue(initialState)
            }
            val stateFactory = initialState as Function0<*>
            composer.endGroup(false)
            val shownProgress = SaveableState.rememberSaveable(savedInputs, null, stateFactory, composer, 6) as ComposeMutableState<Any?>
            // l_2 maps to 1, n_2 to the ratio a / b, m_2.a and o_2 to 0; any other type throws.
            val targetProgress: Float = if (progress is l_2) {
                1.0f
            } else if (progress is n_2) {
                // For a=30 and b=120 the target is 0.25; b of 0 gives 0 instead of a division by
                // zero.
                val totalLength = progress.b
                if (totalLength != 0L) {
                    (progress.a.toDouble() / totalLength).toFloat()
                } else {
                    0.0f
                }
            } else {
                if (progress !is o_2 && progress != m_2.a) {
                    throw NoWhenBranchException(0)
                }
                0.0f
            }
            // The bar never moves backwards
            val max = Math.max(targetProgress, (shownProgress.value as Number).toFloat())
            composer.startReplaceableGroup(-1652708774)
            var rememberedAnimator = composer.rememberedValue()
            if (rememberedAnimator === ComposerMarkers.empty) {
                // The animator is created once with the first max; later max values reach it only
                // through the effect below.
                rememberedAnimator = ComposeFloatState.animatableOf(max)
                composer.updateRememberedValue(rememberedAnimator)
            }
            val animator = rememberedAnimator as FloatAnimator
            composer.endGroup(false)
            // Stores the animator's current value back into the saved state, so the next max
            // comparison starts from what was last shown.
            shownProgress.value = (animator.currentValue() as Number).toFloat()
            val visibleKey: Boolean = visible
            composer.startReplaceableGroup(-1652703908)
            // The effect lambda is rebuilt whenever the animator, max, visible or progress
            // changes; otherwise the remembered one is reused.
            val effectInvalid = composer.changed(animator) or composer.changed(max) or composer.changed(visible) or composer.changed(progress)
            var rememberedEffect = composer.rememberedValue()
            if (effectInvalid || rememberedEffect === ComposerMarkers.empty) {
                rememberedEffect = g0_2(animator, max, visible, progress, null)
                composer.updateRememberedValue(rememberedEffect)
            }
            val effect = rememberedEffect as Function2<*, *, *>
            composer.endGroup(false)
            ComposeEffects.launchedEffect(progress, visibleKey, effect, composer)
            val paddedModifier = ComposePaddingModifiers.padding(resolvedModifier, strokeWidth)
            composer.startReplaceableGroup(-1652687792)
            // The draw lambda is rebuilt only when the animator, stroke width or visibilityDelayMs
            // changes.
            val drawInvalid = composer.changed(animator) or composer.changed(strokeWidth) or composer.changed(visibilityDelayMs)
            var rememberedDraw = composer.rememberedValue()
            if (drawInvalid || rememberedDraw === ComposerMarkers.empty) {
                rememberedDraw = e0_2(animator, strokeWidth, visibilityDelayMs)
                composer.updateRememberedValue(rememberedDraw)
            }
            val draw = rememberedDraw as Function1<*, *>
            composer.endGroup(false)
            ComposeSpacer.spacer(DrawModifiers.withDrawing(paddedModifier, draw), composer, 0)
        }
        // A null scope means nothing can restart this group. Otherwise the update block captures
        // the same arguments, so the bar can recompose alone.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = f0_2(visible, progress, resolvedModifier, visibilityDelayMs, composerChangedSkipped)
        }
    }


    // The input flow is buffered and adapted first. The context checked is the dispatcher from
    // MainDispatcherHolder, not anything taken from the flow.
    @JvmStatic
    fun validateFlowContext(flow: ValueStream<*>): ValueStream<*> {
        val normalizedFlow = StreamOperators.adapt(StreamOperators.buffer(flow, -1))
        val context = MainDispatcherHolder.dispatcher
        // A Job in the context makes the call fail with IllegalArgumentException before any
        // wrapping is done.
        if (context.get(JobKeyHolder.Key) != null) {
            val def = "Flow context cannot contain job in it. Had $context"
            throw IllegalArgumentException(def.toString())
        }
        if (context.equals(EmptyCoroutineContext)) return normalizedFlow

        // A fusable stream absorbs the context through StreamFusion; any other stream is wrapped
        // in a ContextSwitchingStream.
        if (normalizedFlow is FusableStream<*>)
            return StreamFusion.fuse(normalizedFlow, context, 0, null, 6)

        return ContextSwitchingStream(normalizedFlow, context, 0, null, 12)
    }

        // A null handler gives null instead of a proxy. The proxy implements only clazz and is
        // defined in MiscUtils's class loader, so clazz must be visible to that loader.
        @JvmStatic
        fun <T> newProxy(clazz: Class<T>, invocationHandler: InvocationHandler?): T?  = if (invocationHandler == null) { null }
            else {
            clazz.cast(Proxy.newProxyInstance(MiscUtils::class.java.classLoader, arrayOf<Class<*>?>(clazz), invocationHandler)) as T
        }

        // Walks the top-level keys and adds one KeyValueEntry to the shared collection from
        // KeyValueEntry.entries() for each object value with a non-empty "k". Entries are only
        // ever added, so calling this twice adds duplicates.
        @JvmStatic
        fun loadKeyValuePairs(configs: JSONObject) {
            val adValues2 = configs

            val iter = adValues2.keys()
            while (iter.hasNext()) {

                val key = iter.next()
                // Values that are not JSON objects are skipped silently.
                val value = adValues2.optJSONObject(key) ?: continue
                val k = value.optString("k")
                val v = value.optString("v")

                if (k.isEmpty()) continue

                var s = KeyValueEntry.entries()

                // "k" is split on commas with no trimming, so "a, b" yields "a" and " b".
                s.add(KeyValueEntry(key, v, k.split(",")))

            }

        }

        // Validation runs outside the try, so an invalid verifier throws its own
        // FacebookException, unwrapped. Hashing failures are wrapped in a new one.
        @JvmStatic
        fun generateCodeChallenge(codeVerifier: String): String {
            if (!isValidCodeVerifier(codeVerifier)) {
                throw com.facebook.FacebookException("Invalid Code Verifier.")
            }
            try {
                val bytes = codeVerifier.toByteArray(Charsets.UTF_8)
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(bytes, 0, bytes.size)
                // URL_SAFE | NO_PADDING | NO_WRAP
                return Base64.encodeToString(digest.digest(), 11)
            } catch (e: Exception) {
                throw com.facebook.FacebookException(e)
            }
        }

        // Extracts the 5-bit field starting at shift; 864 (0b1101100000) with shift 5 gives
        // 0b11011 = 27.
        @JvmStatic
        fun readFiveBits(value: Int, shift: Int): Int {
            return (value shr shift) and 0x1f
        }

        // Accepts lengths 43 to 128 inclusive, made up only of letters, digits, hyphen, period,
        // underscore and tilde. Null or out-of-range input is false without running the regex.
        @JvmStatic
        fun isValidCodeVerifier(codeVerifier: String?): Boolean {
            if (codeVerifier != null && codeVerifier.length != 0 && codeVerifier.length >= 43 && codeVerifier.length <= 128) {
                return Regex("^[-._~A-Za-z0-9]+$").matches(codeVerifier)
            }
            return false
        }
    }

}
