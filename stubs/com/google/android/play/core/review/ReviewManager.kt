// Stand-in for Play in-app review (a store service, not served here): the review flow can be had only
// when the store app is installed on the device; launching it completes at once.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import com.google.android.play.core.tasks.Task

class ReviewInfo

class ReviewManager(private val context: Context) {
    fun requestReviewFlow(): Task<ReviewInfo> =
        try {
            context.packageManager.getPackageInfo("com.android.vending", 0)
            Task(ReviewInfo())
        } catch (e: PackageManager.NameNotFoundException) {
            Task(null, e)
        }

    /**
     * Shows nothing; Play's in-app review may show a dialog over the activity.
     */
    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> = Task(null)
}

object ReviewManagerFactory {
    @JvmStatic
    fun create(context: Context) = ReviewManager(context)
}
