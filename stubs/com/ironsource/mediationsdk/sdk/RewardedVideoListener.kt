// Stand-in for the IronSource mediation SDK's RewardedVideoListener (an ad service, not served here).
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

interface RewardedVideoListener {
    fun onRewardedVideoAdOpened()

    fun onRewardedVideoAdClosed()

    fun onRewardedVideoAvailabilityChanged(available: Boolean)

    fun onRewardedVideoAdStarted()

    fun onRewardedVideoAdEnded()

    fun onRewardedVideoAdRewarded(placement: Placement?)

    fun onRewardedVideoAdShowFailed(e: IronSourceError?)

    fun onRewardedVideoAdClicked(placement: Placement?)
}
