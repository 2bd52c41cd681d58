/*
 * Bridges a Flutter method channel to Google Sign-In so Dart can get an ID token. onMethodCall
 * stores the caller's Result in pendingResult and signs the current account out. launchSignIn then
 * starts the sign-in activity, and onActivityResult answers the stored Result through the reply
 * helpers. Each helper clears pendingResult, so a Result is answered at most once. The activity
 * and its result listener come from the ActivityAware callbacks, and the channel from the
 * FlutterPlugin ones; a call made while no activity is attached is answered "cancelled" at once.
 */
package com.jalmeto.game.plugins

import android.app.Activity
import android.content.Intent
import android.util.Log

import androidx.core.app.ActivityCompat

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry

class GoogleSignInPlugin : MethodChannel.MethodCallHandler, PluginRegistry.ActivityResultListener, FlutterPlugin, ActivityAware {
    private var channel: MethodChannel? = null
    private var activity: Activity? = null
    private var activityBinding: ActivityPluginBinding? = null
    /**
     * Result of the call that is waiting on the sign-in activity, or null when no call is waiting;
     * the reply helpers do nothing while it is null.
     */
    private var pendingResult: MethodChannel.Result? = null
    /**
     * Tags the sign-in activity launch so onActivityResult can tell its result apart from other
     * activities' results.
     */
    private val requestCode = 1000

    private fun replySuccess(v: Any?) {
        this.pendingResult?.success(v)
        this.pendingResult = null
    }

    private fun replyError(error: String) {
        this.pendingResult?.error(error, null, null)
        this.pendingResult = null
    }

    /**
     * Uses the exception message as the error code and sends no message or details.
     */
    private fun replyException(e: Exception) {
        this.pendingResult?.error(e.message, null, null)
        this.pendingResult = null
    }

    companion object {
        /**
         * Runs when sign-out completes. The sign-out task is never inspected, so sign-in starts
         * whether or not sign-out succeeded.
         */
        private fun launchSignIn(client: GoogleSignInClient, activity: Activity, self: GoogleSignInPlugin, task: Task<Void>) {
            Log.i("GoogleSignIn", "Sign out completed")
            Log.i("GoogleSignIn", "Start sign in")
            val signInIntent = client.getSignInIntent()
            ActivityCompat.startActivityForResult(activity, signInIntent, self.requestCode, null)
        }
    }
            
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        // Results with any other request code return false, leaving them to other listeners.
        if (requestCode == this.requestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(intent)
            try {
                // A failed task is answered with the success value "cancelled", not with an error;
                // its exception is only logged.
                if(task.isSuccessful) {
                    Log.i("GoogleSignIn", "Signed in account from intent successful")
                    // getResult rethrows a failure as ApiException, which the catch below sends as
                    // a channel error.
                    val account = task.getResult(ApiException::class.java)
                    val token = account?.idToken
                    // An account without an ID token gets the error code "no_token".
                    if (token != null) {
                        this.replySuccess(token)
                    } else {
                        this.replyError("no_token")
                    }
                    return true
                } else {
                    Log.i("GoogleSignIn", "Signed in account from intent exception: ${task.exception?.message}")
                    this.replySuccess("cancelled")
                    return true
                }
            } catch (e: ApiException) {
                this.replyException(e)
                return true
            }
        }
        return false
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.activity = binding.activity
        binding.addActivityResultListener(this)
        this.activityBinding = binding
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.channel = MethodChannel(binding.binaryMessenger, "jalmeto.com/google_sign_in")
        this.channel?.setMethodCallHandler(this)
    }

    /**
     * pendingResult is not cleared here, so a call still waiting survives a configuration change
     * while onReattachedToActivityForConfigChanges re-adds the listener.
     */
    override fun onDetachedFromActivity() {
        this.activityBinding?.removeActivityResultListener(this)
        this.activity = null
        this.activityBinding = null
    }

    override fun onDetachedFromActivityForConfigChanges() {
        this.onDetachedFromActivity()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.channel?.setMethodCallHandler(null)
        this.channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getGoogleSignInToken") {
            // Copied into a local so the sign-out callback uses this activity even if the field
            // changes before the callback runs.
            val activity = this.activity
            if (activity == null) {
                Log.i("GoogleSignIn", "Null activity")
                result.success("cancelled")
                return
            }
            // A sign-in still pending is answered "cancelled" before this call takes its place.
            this.replySuccess("cancelled")
            this.pendingResult = result
            // Asks for an ID token for the given server client ID on top of the default sign-in
            // options.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build()
            val client = GoogleSignIn.getClient(activity, gso)
            Log.i("GoogleSignIn", "Start sign out")
            client.signOut()
                .addOnCompleteListener { task -> launchSignIn(client, activity, this, task) }
        } else {
            result.notImplemented()
        }
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.onAttachedToActivity(binding)
    }
}
