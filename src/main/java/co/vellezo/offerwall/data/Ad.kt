/*
 * Holds one offer entry as Gson reads it, and turns its raw fields into what a list shows and
 * whether it is shown. The text getters pass server text through macro replacement. It swaps
 * reward placeholders for the amount, name and unit of the reward type looked up by rewardTypeId,
 * and swaps <mark> tags for font tags in a highlight color read from resources. Visibility
 * combines showStatus with four filters: minimum OS version, an arithmetic expression over
 * installed packages, excluded genders and age ranges. The time-cap fields keep a string form that
 * Gson reads and writes, plus a millisecond form derived from it through adSimpleDataFormat.
 */
package co.vellezo.offerwall.data

import app.offerwall.routing.Gender
import co.vellezo.offerwall.VelleZoSdk
import co.vellezo.offerwall.R
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import net.objecthunter.exp4j.ExpressionBuilder
import androidx.core.content.ContextCompat
import reward.RewardProvider
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

/**
 * Open so other classes can extend it; the explicit no-argument constructor further down gives
 * Gson a constructor to call.
 */
open class Ad {
    //--------------------------------------------------------------------
    // basic data structure
    //--------------------------------------------------------------------

    var id = 0
    var campaignId = 0

    /**
     * A null or blank title reads back as "" rather than null, because replaceMacro returns "" for
     * both.
     */
    var title: String? = null
        get() = replaceMacro(field, false)

    var subtitle: String? = null
    /**
     * A null value stays null here, but a blank one becomes "" through replaceMacro.
     */
    var callToAction: String? = null
        get() = field?.let { replaceMacro(it) }
    var iconImage: String? = null
    var wideIconImage: String? = null
    var wideIconImageAlt: String? = null
    var thumbImage: String? = null
    var thumbOriginImage: String? = null
    var titleBar: String? = null

    var packageName: String? = ""
    //우선순위 관련사항
    @JsonAdapter(RandomPriorityAdapter::class)
    var priority: Float = 0f

    /**
     * Defaults to true, so entries whose JSON lacks the field stay attendable; isAttendable and
     * isCallToActionEnabled both only read it.
     */
    var callToActionEnabled: Boolean = true
        get() = field

    val isAttendable: Boolean
        get() = callToActionEnabled

    var viewUrl: String? = null
        set(value) { field = value }

    var deeplink: String? = null

    /**
     * Read-only in code; deserialization fills it through LandingTypeDeserializer, and it keeps
     * EXTERNAL when nothing is set.
     */
    @JsonAdapter(LandingTypeDeserializer::class)
    val landingType: LandingType = LandingType.EXTERNAL

    var highlightBadge: AOHighlightBadge? = null
        private set

    /**
     * The JSON carries new_badge as an int; isNew reads 1 as true and any other value as false,
     * and writing isNew stores 1 or 0.
     */
    @SerializedName("new_badge")
    private var newBadge = 0
    /**
     * Without this, Java callers would see the Kotlin default name setNew.
     */
    @set:JvmName("setIsNew")
    var isNew: Boolean
        get() = newBadge == 1
        set(isNew) {
            newBadge = if (isNew) 1 else 0
        }

    @SerializedName("ad_detail_video")
    var adDetailVideo: AOAdDetailVideo? = null

    /**
     * Read by isVisible, where only 0, 1 and -1 can ever yield true.
     */
    var showStatus = 0

    /**
     * Passed to RewardProvider.getRewardType; when that returns null, the macros fall back to
     * VelleZoSdk.stringOne as name and VelleZoSdk.emptyString as unit.
     */
    var rewardTypeId = -1
    var tabId = 0
    var tagIds = arrayListOf<Int>()

    /**
     * The getter ignores the stored field and always looks up rewardTypeId, so assigning this
     * property changes nothing a later read returns.
     */
    var rewardType: RewardType? = null
        get() = RewardProvider.getRewardType(rewardTypeId)

    var reward = 0
    var completed = 0
    /**
     * subtitle2, subtitle3 and subtitle4 never read their own fields; each derives from subtitle.
     * Here the first {REWARD_STR_MARK} is deleted instead of replaced. For example, with name
     * Point, unit P, reward 1500 and a comma-grouping locale, subtitle "Get {REWARD_STR}" reads as
     * "Get Point 1,500P" here and in subtitle3.
     */
    var subtitle2: String? = null
        get() = replaceMacro(subtitle, true)

    var subtitle3: String? = null
        get() = replaceMacro(subtitle)

    /**
     * Goes through replaceMacro2, where {REWARD_STR_MARK} becomes a colored amount with the unit
     * only and no name.
     */
    var subtitle4: String? = null
        get() = replaceMacro2(subtitle)

    @SerializedName("view_items")
    var viewItemsInfo: ViewItemsInfo? = null
        get() {
            field?.let {
                it.title = replaceMacro(it.title)
                it.subtitle = replaceMacro(it.subtitle)
                it.callToAction = replaceMacro(it.callToAction)
                it.eventNotice = replaceMacro(it.eventNotice)
                it.noticeDetail = replaceMacro(it.noticeDetail)
            }
            return field
        }
    /**
     * Same source as rewardText, but the first {REWARD_STR_MARK} is dropped rather than expanded.
     */
    var parsedRewardText: String? = null
        get() = replaceMacro(rawRewardText, true)

    // The server's text as it came, before its macros are replaced.
    @SerializedName("reward_text")
    private var rawRewardText: String? = null

    /**
     * Writing stores raw server-style text, while reading returns it with macros replaced, so a
     * read does not echo the written value.
     */
    var rewardText: String?
        get() = replaceMacro(rawRewardText)
        set(value) { rawRewardText = value }

    var startAt: Date? = null

    // 전체 탭 에서 제외 할 경우 사용되는 flag... "1"일경우 전체 탭으로 가져오지 않음
    var disableAllList: String? = null

    enum class AdStatus constructor(var value: Int){
        NONE(-1), // 값이 없을때...
        NORMAL(0), // 평소 케이스
        EXCEED_TIME_CAP(1), // time cap 초과 케이스
        END(2); // 종료 케이스

        companion object {
            /**
             * Linear scan over the values; any unknown status, including a missing ad_status, maps
             * to NONE.
             */
            fun fromValue(status:Int):AdStatus {
                return values().filter { it.value == status }.firstOrNull() ?: NONE
            }
        }
    }

    /**
     * The getter always derives from adStatusValue, which Gson fills from ad_status. The setter
     * updates both, so they stay in step. This property's own backing field is mapped to a
     * separate JSON name so it does not collide with ad_status.
     */
    @SerializedName("ignore_serialized_ad_status")
    var adStatus = AdStatus.NONE
        get() = AdStatus.fromValue(adStatusValue)
        set(value) {
            field = value
            adStatusValue = value.value
        }

    @SerializedName("ad_status")
    private var adStatusValue:Int = AdStatus.NONE.value

    /**
     * Uses the gender and birth year the SDK was configured with.
     */
    val isVisible: Boolean
        get() = isVisible(VelleZoSdk.params.gender, VelleZoSdk.params.birthYear)

    /**
     * @param userGender
     * @param userBirthYear
     * @return 노출 여부
     */
    fun isVisible(userGender: Gender = Gender.UNKNOWN, userBirthYear: Int): Boolean {

        // showStatus 0 shows the ad when it passes every filter or is completed. 1 shows it only
        // once completed. -1 behaves like 0, but only after VelleZoSdk.initialized. Any other
        // value hides it. For example, showStatus 1 with completed 0 is hidden even if all filters
        // pass.
        return when {
            (showStatus == 0) && (isAvaialble(userGender, userBirthYear) || isCompleted) -> true
            (showStatus == 1) && (isCompleted) -> true
            (showStatus == -1) -> { // SDK 초기화 후 isAvaialble 이거나 완료된 경우 보여준다
                when(VelleZoSdk.initialized) {
                    true -> { when(isAvaialble(userGender, userBirthYear) || isCompleted) {
                        true -> true
                        else -> false
                    } }
                    else -> false
                }
            }
            else -> false
        }
    }

    fun isAvaialble(userGender: Gender = Gender.UNKNOWN, userBirthYear: Int): Boolean {
        return !isFiltered(userGender, userBirthYear)
    }

    fun isFiltered(userGender: Gender = Gender.UNKNOWN, userBirthYear: Int): Boolean {
        // An ad is filtered out when any one check fails. Because || short-circuits, later checks,
        // such as the installed-package lookups, do not run once an earlier one fails.
        return !isPassedTargetOsVer || !isPassedTargetPackages || !isPassedDeTargetGender(userGender) || !isPassedTargetAge(userBirthYear)
    }

    val isCompleted: Boolean
        get() = completed > 0

    /**
     * The reward still to be earned: the full reward until completed is above zero, then 0.
     */
    val accumulableReward: Int
        get() = if (!isCompleted) reward else 0



    val isCallToActionEnabled: Boolean
        get() = callToActionEnabled


    //--------------------------------------------------------------------
    // Filters
    //--------------------------------------------------------------------
    @SerializedName("filters")
    var filter: FiltersInfo? = null

    /**
     * Each {package.name} placeholder in the target text is replaced by 1.0 if that package is
     * installed and 0.0 if not. exp4j then evaluates the text with
     * ExpressionOperators.targetOperator added. The filter passes only on a result of exactly 1.0,
     * and any parse or evaluation error fails it. For example, "{a.b}" with a.b installed becomes
     * "1.0" and passes.
     */
    val isPassedTargetPackages: Boolean
        get() {
            if (filter == null) return true
            val targetText = filter!!.targetPackages ?: return true

            if (targetText.isBlank()) return true

            var target = targetText

            // Matches a brace, a run of letters, digits or underscores, then any further dots or
            // such characters, and a closing brace.
            val pattern = Pattern.compile("\\{[a-zA-Z0-9_]+([.a-zA-Z0-9_])*\\}")
            val matcher = pattern.matcher(target)

            return try {
                while (matcher.find()) {
                    val group = matcher.group()!!
                    val packageName = group.replace("{", "").replace("}", "")
                    // String.replace swaps every copy of this placeholder at once. The matcher
                    // still scans the original text, so a repeated match later finds nothing left
                    // to replace.
                    target = if (VelleZoSdk.isPackageInstalled(packageName)) {
                        target.replace(group, "1.0")
                    } else {
                        target.replace(group, "0.0")
                    }
                }

                val exp = ExpressionBuilder(target)
                    .operator(ExpressionOperators.targetOperator)
                    .build()

                exp.evaluate() == 1.0
            } catch (e: Exception) {
                false
            }
        }

    /**
     * Passes when no minimum is given or the device version compares at least equal to it, using
     * Version's ordering.
     */
    private val isPassedTargetOsVer: Boolean
        get() {
            if (filter == null) return true
            val minOsVersion = filter!!.targetMinOsVer
            if (minOsVersion.isNullOrBlank()) return true

            val userOsVersion = Version(VelleZoSdk.params.osVersion!!)
            val adOsVersion = Version(minOsVersion)

            return userOsVersion >= adOsVersion
        }

    /**
     * Compares against gender codes; an empty or missing list passes everyone.
     */
    private fun isPassedDeTargetGender(userGender: Gender): Boolean {
        return try {
            if (filter == null) return true
            val detargetGenders = filter!!.detargetGenders ?: return true
            if (detargetGenders.isEmpty()) return true
            !detargetGenders.contains(userGender.code)
        } catch (e: Exception) {
            true // 타겟성별을 체크하지 못했다면 일단 true 로 처리
        }
    }

    /**
     * Age is the current calendar year minus the birth year, ignoring month and day. It passes if
     * any [from, to] range contains it, with both ends included. For example, with ranges 20–29
     * and 40–49, age 29 passes and 35 fails. Unlike the gender check, an exception here fails the
     * filter.
     */
    private fun isPassedTargetAge(userBirthYear: Int): Boolean {
        return try {
            val targetAges = filter?.targetAges ?: arrayOf<AgeFilter>()
            if (targetAges.isEmpty()) return true
            val userAge = Calendar.getInstance()[Calendar.YEAR] - userBirthYear
            var passed = false
            val length = targetAges.size
            for (i in 0 until length) {
                val ageFilter = targetAges[i]
                if (userAge <= ageFilter.to && ageFilter.from <= userAge) {
                    passed = true
                    break
                }
            }
            passed
        } catch (e: Exception) {
            false
        }
    }

    fun showOnAllTab(): Boolean {
        // null counts as 0, so the ad is shown on the all tab. Any other numeric value hides it
        // there, and a non-numeric string makes toInt throw.
        val status = if (disableAllList != null) disableAllList!!.toInt() else 0
        return if (status == 0) true else false
    }

    //--------------------------------------------------------------------
    // Timers
    //--------------------------------------------------------------------

    var timers: Timer? = null

    //--------------------------------------------------------------------
    // Progress
    //--------------------------------------------------------------------

    var progress: Progress? = null

    //--------------------------------------------------------------------
    // Time Caps
    //--------------------------------------------------------------------

    @SerializedName("opt_out_option")
    var optOutOption: OptOutOption? = null

    @SerializedName("next_participate_time")
    var nextParticipateStr: String? = null

    /**
     * Reads parse nextParticipateStr each time, giving 0 when it is missing or unparseable. Writes
     * format the millis back into the string, which becomes null if formatting fails. The backing
     * field is never read, so a value survives only as precisely as adSimpleDataFormat's pattern
     * keeps it.
     */
    var nextParticipateAt: Long = 0L
        get() {
            return try {
                adSimpleDataFormat.parse(nextParticipateStr ?: return 0)?.time ?: 0
            } catch (e: Exception) {
                0
            }
        }
        set(value) {
            field = value
            var str: String? = null
            try {
                str = adSimpleDataFormat.format(field)
            } catch (e: Exception) {
            }
            nextParticipateStr = str
        }

    @SerializedName("delay_complete_time")
    var delayCompleteStr: String? = null

    /**
     * Same round trip as nextParticipateAt, through delayCompleteStr.
     */
    var delayCompleteAt:Long = 0L
        get() {
            return try {
                adSimpleDataFormat.parse(delayCompleteStr ?: return 0)?.time ?: 0
            } catch (e: Exception) {
                0
            }
        }set(value) {
            field = value
            var str: String? = null
            try {
                str = adSimpleDataFormat.format(field)
            } catch (e: Exception) {
            }
            delayCompleteStr = str
        }

    //--------------------------------------------------------------------
    // Instance Method
    //--------------------------------------------------------------------

    val isNativeView: Boolean
        get() {
            if (viewUrl == null) return false
            // 있어야 할 경로 : "vellezo://offerwall
            return viewUrl!!.startsWith("vellezo://offerwall")
        }


    /**
     * Null or blank text gives "". ContextCompat.getColor returns an ARGB int, and toHexString
     * prints 8 digits when alpha is nonzero, so characters 2–8 drop the alpha: 0xFFFF5722 gives
     * "#ff5722". Without a context, the 0 becomes "#0".
     */
    private fun replaceMacro(text: String?, isParsedRewardText: Boolean = false): String {
        if (text.isNullOrBlank()) return ""
        val rewardType = RewardProvider.getRewardType(rewardTypeId)

        val rewardTypeName = rewardType?.name ?: VelleZoSdk.stringOne
        val rewardTypeUnit = rewardType?.unit ?: VelleZoSdk.emptyString

        val colorString: String = try {
            val context = VelleZoSdk.applicationContext
            val color = Integer.toHexString(
                if (context != null) ContextCompat.getColor(context, R.color.colorVellezoHighLightText) else 0
            )
            if (color.length > 6) "#" + color.substring(2, 8) else "#$color"
        } catch (e: java.lang.Exception) {
            ""
        }

        val builder = StringBuilder(text)

        // Only the first {REWARD_STR_MARK} is deleted; any later ones are still expanded below.
        if (isParsedRewardText && (builder.contains("{REWARD_STR_MARK}"))){
            // rewardText 에서만 STR MARK 의 text 값을 빼야 한다
            val markIndex = builder.indexOf("{REWARD_STR_MARK}")
            builder.delete(markIndex, markIndex + "{REWARD_STR_MARK}".length)
        }

        // The name is left out when it equals the unit, so the amount is not framed by the same
        // word twice. With name and unit both P and reward 1500, {REWARD_STR} gives " 1,500P",
        // leading space included. toMap keeps this listed order.
        val replaceStr = listOf(
            "{REWARD_STR_MARK}" to "<font color='$colorString'>${if(rewardTypeName == rewardTypeUnit) "" else rewardTypeName} %,d$rewardTypeUnit</font>".format(reward),
            "{REWARD_STR_UNIT_ONLY_MARK}" to "<font color='$colorString'>%,d$rewardTypeUnit</font>".format(reward),
            "{REWARD_STR}" to "${if (rewardTypeName == rewardTypeUnit) "" else rewardTypeName} %,d$rewardTypeUnit".format(reward),
            "{REWARD_STR_UNIT_ONLY}" to "%,d$rewardTypeUnit".format(reward),
            "{REWARD}" to "%,d".format(reward),
            "{REWARD_NAME}" to rewardTypeName,
            "{REWARD_UNIT}" to rewardTypeUnit,
            "{UNIT}" to rewardTypeName, //SDK UNIT 값을 REWARD_NAME 을 변환하여 사용함
            "<mark>" to "<font color='$colorString'>",
            "</mark>" to ("</font>")
        ).toMap()

        replaceStr.forEach { (k, v) ->
            var fromIndex = builder.indexOf(k)
            while (fromIndex != -1) {
                builder.replace(fromIndex, fromIndex + k.length, v)
                // The next search starts after the inserted value, so a value that contains its
                // own key cannot be rescanned forever.
                fromIndex = builder.indexOf(k, fromIndex + v.length)
            }
        }
        return builder.toString()
    }

    /**
     * Unlike replaceMacro, null gives "" but blank text comes back unchanged. Here
     * {REWARD_STR_MARK} expands to the colored amount and unit without the name.
     */
    fun replaceMacro2(text: String?,subtitleFlg: Boolean = false): String? {
        if (text == null) return ""
        var rewardTypeName: String
        var rewardTypeUnit: String
        val rewardType = RewardProvider.getRewardType(rewardTypeId)
        if (rewardType != null) {
            rewardTypeName = rewardType.name
            rewardTypeUnit = rewardType.unit
        } else {
            rewardTypeName = VelleZoSdk.stringOne
            rewardTypeUnit = VelleZoSdk.emptyString
        }
        val colorString: String = try {
            val context = VelleZoSdk.applicationContext
            val color = Integer.toHexString(
                if (context != null) ContextCompat.getColor(context, R.color.colorVellezoHighLightText) else 0
            )
            if (color.length > 6) "#" + color.substring(2, 8) else "#$color"
        } catch (e: java.lang.Exception) {
            ""
        }

        var temp:String = text

        if(subtitleFlg && temp.contains("{REWARD_STR_MARK}")){
            // Keeps only the text before the first mark, dropping the mark and everything after
            // it.
            temp = text.substringBefore("{REWARD_STR_MARK}")
        }

        var result: String? = temp
        if (!text.isBlank()) {
            result = temp.replace(
                "{REWARD_STR_MARK}",
                "<font color='$colorString'>%,d$rewardTypeUnit</font>".format(reward)
            ).replace(
                "{REWARD_STR_UNIT_ONLY_MARK}",
                "<font color='$colorString'>%,d$rewardTypeUnit</font>".format(reward)
            ).replace("<mark>", "<font color='$colorString'>")
                .replace("</mark>", "</font>")
                .replace(
                    "{REWARD_STR}",
                    "${if (rewardTypeName == rewardTypeUnit) "" else rewardTypeName} %,d$rewardTypeUnit".format(
                        reward
                    )
                )
                .replace("{REWARD_STR_UNIT_ONLY}", "%,d$rewardTypeUnit".format(reward))
                .replace("<mark>", "<font color='$colorString'>")
                .replace("</mark>", "</font>")
                .replace("{REWARD}", "%,d".format(reward))
                .replace("{REWARD_NAME}", rewardTypeName)
                .replace("{REWARD_UNIT}", rewardTypeUnit)
                .replace("{UNIT}", rewardTypeName)
            // SDK UNIT 값을 REWARD_NAME 을 변환하여 사용함
        }
        return result
    }

    /** AdSort 정렬 기준
     *  1. 추천순(recommand)
     *  2. 최신순(recent)
     *  3. 보상이 많은 순(big)
     *  4. 보상이 적은 순(small)
     */

    enum class SortType constructor(val filterName: String, val value:Int){
        RECOMMAND("추천순", 0),
        RECENT("최신순",1),
        BIG("{REWARD_NAME}많은순", 2),
        SMALL("{REWARD_NAME}적은순", 3);

        val parsedName: String
            get() = Ad.replaceMacro(filterName)!!

        companion object {
            fun fromValue(type:Int):SortType {
                // Any unknown value falls back to RECOMMAND.
                return values().filter { it.value == type }.firstOrNull() ?: RECOMMAND
            }
        }
    }

    val isCostPerInstall: Boolean
        get() = (adTypeCode?.uppercase() == "cpi".uppercase())

    companion object {
        // Names and units come from the default reward type, not from any ad's rewardTypeId, and
        // the amount comes from ad?.reward. {REWARD} itself is not in this chain and stays as
        // written. Null text stays null, and blank text comes back unchanged.
        fun replaceMacro(text: String?, ad: Ad? = null): String? {
            var result: String? = text

            if (text != null) {
                var colorString: String
                try {
                    val context = VelleZoSdk.applicationContext
                    val color = Integer.toHexString(
                        if (context != null) ContextCompat.getColor(context, R.color.colorVellezoHighLightText) else 0
                    )
                    colorString = if (color.length > 6) "#" + color.substring(2, 8) else "#$color"
                } catch (e: java.lang.Exception) {
                    colorString = ""
                }
                var rewardTypeName: String
                var rewardTypeUnit: String
                val rewardType = RewardProvider.getDefaultRewardType()
                if (rewardType != null) {
                    rewardTypeName = rewardType.name
                    rewardTypeUnit = rewardType.unit
                } else {
                    rewardTypeName = VelleZoSdk.stringOne
                    rewardTypeUnit = VelleZoSdk.emptyString
                }
                if (!text.isNullOrBlank()) {
                    result = text
                        .replace(
                            "{REWARD_STR_MARK}",
                            "<font color='$colorString'>${if(rewardTypeName == rewardTypeUnit) "" else rewardTypeName} %,d$rewardTypeUnit</font>".format(ad?.reward)
                        )
                        .replace(
                            "{REWARD_STR_UNIT_ONLY_MARK}",
                            "<font color='$colorString'>%,d$rewardTypeUnit</font>".format(ad?.reward)
                        )
                        .replace("<mark>", "<font color='$colorString'>")
                        .replace("</mark>", "</font>")
                        .replace(
                            "{REWARD_STR}",
                            "${if (rewardTypeName == rewardTypeUnit) "" else rewardTypeName} %,d$rewardTypeUnit".format(
                                ad?.reward
                            )
                        )
                        .replace("{REWARD_STR_UNIT_ONLY}", "%,d$rewardTypeUnit".format(ad?.reward))
                        .replace("<mark>", "<font color='$colorString'>")
                        .replace("</mark>", "</font>")
                        .replace("{REWARD_NAME}", rewardTypeName)
                        .replace("{REWARD_UNIT}", rewardTypeUnit)
                        .replace("{UNIT}", rewardTypeName) //SDK UNIT 값을 REWARD_NAME 을 변환하여 사용함
                }
            }
            return result
        }
    }

    constructor()

    /**
     * Read by isCostPerInstall.
     */
    var adTypeCode: String? = null

    /** The video detail's short details, shown in its bottom sheet. */
    var shortInfo: String? = null
}
