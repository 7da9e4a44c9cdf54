package callbacks

import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.igaworks.adpopcorn.interfaces.IAPRewardInfoCallbackListener

/**
 * Settles getEarnableTotalRewardInfo: the offer count and the reward they add up to, or a
 * rejection when the offer wall could not be queried.
 */
class RewardInfoCallback(private val call: PluginCall) : IAPRewardInfoCallbackListener {

    override fun onEarnableTotalRewardInfo(queryResult: Boolean, totalCount: Int, totalReward: String?) {
        if (!queryResult) {
            call.reject("earnable total reward info is not available")
            return
        }
        call.resolve(JSObject().put("totalCount", totalCount).put("totalReward", totalReward))
    }
}
