// Stand-in for Adpopcorn's reward-info listener: how many offers can still be done and the reward
// they add up to.
package com.igaworks.adpopcorn.interfaces;

public interface IAPRewardInfoCallbackListener {
    void onEarnableTotalRewardInfo(boolean queryResult, int totalCount, String totalReward);
}
