package reward

import co.vellezo.offerwall.data.RewardType
import org.json.JSONArray

/**
 * The reward types (points, coins ...) the offerwall server names in its answers' reward_types;
 * the one of highest priority is the default.
 */
object RewardProvider {

    @Volatile
    private var rewardTypes: List<RewardType> = emptyList()

    /** Takes the reward_types array of an answer as its JSON text. */
    @JvmStatic
    fun updateRewardTypes(json: String) {
        val array = JSONArray(json)
        val types = ArrayList<RewardType>()
        for (i in 0 until array.length()) {
            RewardType.fromJson(array.getJSONObject(i).toString())?.let { types.add(it) }
        }
        rewardTypes = types
    }

    @JvmStatic
    fun getRewardType(id: Int): RewardType? = rewardTypes.firstOrNull { it.id == id }

    @JvmStatic
    fun getDefaultRewardType(): RewardType? = rewardTypes.maxByOrNull { it.priority }

    /** The reward the list's summary names: the default type. */
    @JvmStatic
    fun reward(): RewardType? = getDefaultRewardType()
}
