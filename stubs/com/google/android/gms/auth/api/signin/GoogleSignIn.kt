// Stand-in for Google Sign-In (a sign-in service, not served here). The sign-in screen is named by
// getSignInIntent; its answer intent carries the account's name as "account" and its ID token as
// "idToken". No answer, or one without an account, is a failed sign-in.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

object GoogleSignIn {
    /** The status code of a sign-in that the user backed out of. */
    private const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions) = GoogleSignInClient(options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        if (data?.getStringExtra("account") == null) {
            return Task(null, ApiException(SIGN_IN_CANCELLED))
        }
        return Task(GoogleSignInAccount(data.getStringExtra("idToken")))
    }
}

class GoogleSignInClient(private val options: GoogleSignInOptions) {
    /**
     * Completes at once and signs nothing out, whereas Play services clears the signed-in account
     * before its task completes.
     */
    fun signOut(): Task<Void> = Task(null)

    fun getSignInIntent(): Intent =
        Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").putExtra("serverClientId", options.serverClientId)
}

class GoogleSignInOptions(val serverClientId: String?) {
    class Builder(options: GoogleSignInOptions) {
        private var serverClientId = options.serverClientId

        fun requestIdToken(serverClientId: String): Builder {
            this.serverClientId = serverClientId
            return this
        }

        fun build() = GoogleSignInOptions(serverClientId)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(null)
    }
}

class GoogleSignInAccount(val idToken: String?)
