/*
 * Answers rateUs by starting the Play in-app review flow, falling back to the store page.
 * requestReview asks the ReviewManager for a ReviewInfo, and onReviewRequested launches the review
 * with it. onReviewLaunched then checks that launch. A failed task or an exception at any of these
 * steps calls openStore. The companion functions receive the plugin as self so they can reach the
 * private openStore.
 */
package com.jalmeto.game.plugins

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log

import com.jalmeto.game.plugins.base.ActivityMethodPlugin

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class RateUsPlugin : ActivityMethodPlugin("jalmeto.com/rate_us") {
    companion object {
        private fun onReviewRequested(reviewManager: ReviewManager, activity: Activity, self: RateUsPlugin, task: Task<ReviewInfo>) {
            try {
                if (task.isSuccessful) {
                    Log.i("RateUs", "Request review flow succeded")
                    // task.result is read only after isSuccessful is true; the lambda's own task
                    // shadows the outer one and is the launch task.
                    reviewManager.launchReviewFlow(activity, task.result).addOnCompleteListener { task -> onReviewLaunched(self, activity, task) }
                } else {
                    Log.i("RateUs", "Request review flow failed")
                    self.openStore(activity)
                }
            } catch (e: Exception) {
                Log.i("RateUs", "Exception ${e}")
                self.openStore(activity)
            }
        }

        private fun onReviewLaunched(self: RateUsPlugin, activity: Activity, task: Task<Void>) {
            if (task.isSuccessful) {
                Log.i("RateUs", "Launch review flow succeded")
            } else {
                Log.i("RateUs", "Launch review flow failed")
                self.openStore(activity)
            }
        }
    }
    private fun openStore(activity: Activity) {
        Log.i("RateUs", "Open app in store")
        // setPackage restricts the view intent to the Play Store app.
        val goToMarket = Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse("market://details?id=com.jalmeto.game"))
            .setPackage("com.android.vending")
        activity.startActivity(goToMarket)
    }

    private fun requestReview(activity: Activity) {
        val reviewManager = ReviewManagerFactory.create(activity)
        try {
            // Exceptions thrown while requesting the flow also fall back to the store page.
            reviewManager.requestReviewFlow().addOnCompleteListener { task -> onReviewRequested(reviewManager, activity, this, task) }
        } catch (e: Exception) {
            Log.i("RateUs", "Exception ${e}")
            this.openStore(activity)
        }
    }
        
    override fun onMethodCall(call: MethodCall, activity: Activity, result: MethodChannel.Result) {
        if (call.method == "rateUs") {
            this.requestReview(activity)
            // Replies null at once, before the review or the store page appears, so Dart learns
            // nothing of the outcome.
            result.success(null)
        } else {
            result.notImplemented()
        }
    }
}
