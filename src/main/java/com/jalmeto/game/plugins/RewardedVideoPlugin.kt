/*
 * Exposes IronSource rewarded video ads over a method channel. The listener is registered when the
 * plugin is constructed. initAdMediation sets the user ID and starts the SDK. showRewardedVideo
 * then either replies "notReadyToShow" at once or shows the ad and leaves the reply to the
 * listener callbacks. Replies go through reply, replyException and notImplemented from
 * ActivityCallPlugin rather than through a Result passed in.
 */
package com.jalmeto.game.plugins

import android.app.Activity
import android.util.Log

import com.jalmeto.game.plugins.base.ActivityCallPlugin

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

import io.flutter.plugin.common.MethodCall

class RewardedVideoPlugin : ActivityCallPlugin("jalmeto.com/show_rewarded_video"), RewardedVideoListener {
    init {
        IronSource.setRewardedVideoListener(this)
    }

    private fun initIronSource(userId: String?) {
        // A null userId throws before any IronSource call is made.
        if (userId == null) {
            throw IllegalArgumentException("missing arg: userId")
        }
        IronSource.setDynamicUserId(userId)
        IronSource.setUserId(userId)
        // activity here is the ActivityCallPlugin property, not a parameter; only the rewarded
        // video unit is initialized.
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO)
    }

    private fun showAd(placement: String?) {
        if (placement == null) {
            throw IllegalArgumentException("missing arg: placement")
        }
        if (!IronSource.isRewardedVideoAvailable()) {
            reply("notReadyToShow")
        } else {
            IronSource.showRewardedVideo(placement)
        }
    }

    override fun handleCall(call: MethodCall, activity: Activity) {
        if (call.method == "initAdMediation") {
            this.initIronSource(call.argument("userId"))
            reply("initOk")
        } else if (call.method == "showRewardedVideo") {
            try {
                // A missing placement throws IllegalArgumentException, which is sent through
                // replyException.
                this.showAd(call.argument("placement"))
            } catch (e: Exception) {
                replyException(e)
            }
        } else {
            this.notImplemented()
        }
    }

    override fun onRewardedVideoAdClicked(placement: Placement?) {
        Log.i("RewardedVideo", "onRewardedVideoAdClicked")
    }

    /**
     * Closing replies "dismissed"; a rewarded view also replies "fullyWatched" from
     * onRewardedVideoAdRewarded.
     */
    override fun onRewardedVideoAdClosed() {
        Log.i("RewardedVideo", "onRewardedVideoAdClosed")
        reply("dismissed")
    }

    override fun onRewardedVideoAdEnded() {
        Log.i("RewardedVideo", "onRewardedVideoAdEnded")
    }

    override fun onRewardedVideoAdOpened() {
        Log.i("RewardedVideo", "onRewardedVideoAdOpened")
    }

    override fun onRewardedVideoAdRewarded(placement: Placement?) {
        Log.i("RewardedVideo", "onRewardedVideoAdRewarded")
        reply("fullyWatched")
    }

    /**
     * A show failure replies "failToLoad"; the IronSourceError itself is not passed on.
     */
    override fun onRewardedVideoAdShowFailed(e: IronSourceError?) {
        Log.i("RewardedVideo", "onRewardedVideoAdShowFailed")
        reply("failToLoad")
    }

    override fun onRewardedVideoAdStarted() {
        Log.i("RewardedVideo", "onRewardedVideoAdStarted")
    }

    /**
     * Availability changes are only logged; showAd checks availability again with
     * isRewardedVideoAvailable.
     */
    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        Log.i("RewardedVideo", "onRewardedVideoAvailabilityChanged")
    }
}
