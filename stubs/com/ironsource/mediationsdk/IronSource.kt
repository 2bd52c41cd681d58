// Stand-in for the IronSource mediation SDK (an ad service, not served here): init makes a rewarded
// video available, and showing it plays it through the one listener: opened, started, ended,
// rewarded with the placement, closed. The rest logs under "IronSource".
package com.ironsource.mediationsdk

import android.app.Activity
import android.util.Log
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

object IronSource {
    enum class AD_UNIT { REWARDED_VIDEO }

    private var listener: RewardedVideoListener? = null
    private var rewardedVideoAvailable = false

    @JvmStatic
    fun setRewardedVideoListener(listener: RewardedVideoListener) {
        this.listener = listener
    }

    @JvmStatic
    fun setDynamicUserId(userId: String) {
        Log.i("IronSource", "setDynamicUserId $userId")
    }

    @JvmStatic
    fun setUserId(userId: String) {
        Log.i("IronSource", "setUserId $userId")
    }

    @JvmStatic
    fun init(activity: Activity?, appKey: String, vararg adUnits: AD_UNIT) {
        Log.i("IronSource", "init ${adUnits.toList()}")
        rewardedVideoAvailable = AD_UNIT.REWARDED_VIDEO in adUnits
        // Reports availability at once; the SDK does so only once an ad loads.
        listener?.onRewardedVideoAvailabilityChanged(rewardedVideoAvailable)
    }

    @JvmStatic
    fun isRewardedVideoAvailable() = rewardedVideoAvailable

    @JvmStatic
    fun showRewardedVideo(placementName: String) {
        // Plays even before init, whereas the SDK reports a show failure.
        val listener = this.listener ?: return
        listener.onRewardedVideoAdOpened()
        listener.onRewardedVideoAdStarted()
        listener.onRewardedVideoAdEnded()
        listener.onRewardedVideoAdRewarded(Placement(placementName))
        listener.onRewardedVideoAdClosed()
    }

    @JvmStatic
    fun onPause(activity: Activity) {
        Log.i("IronSource", "onPause $activity")
    }

    @JvmStatic
    fun onResume(activity: Activity) {
        Log.i("IronSource", "onResume $activity")
    }
}
