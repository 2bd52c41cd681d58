/*
 * Bridges the audio channel to one sound-effect player and one music player owned by this plugin
 * instance. It dispatches by method name and reads the sound or track id from the call's "id"
 * argument.
 */
package com.jalmeto.game.plugins

import android.app.Activity
import com.jalmeto.game.audio.BackgroundMusicPlayer
import com.jalmeto.game.audio.SoundEffectPlayer
import com.jalmeto.game.plugins.base.ActivityMethodPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AudioPlugin : ActivityMethodPlugin("jalmeto.com/audio") {
    private val soundEffects = SoundEffectPlayer()
    private val backgroundMusic = BackgroundMusicPlayer()

    /**
     * A null id returns here without replying to result. For a real id, the player replies once
     * the load settles or fails.
     */
    private fun cacheSoundEffect(id: String?, result: MethodChannel.Result, activity: Activity) {
        if (id == null) {
            return
        }
        soundEffects.loadSound(activity, id, result)
    }

    private fun playBackgroundMusic(id: String?, activity: Activity) {
        if (id == null) {
            return
        }
        backgroundMusic.play(activity, id)
    }

    private fun playSoundEffect(id: String?) {
        if (id == null) {
            return
        }
        soundEffects.play(id)
    }

    /**
     * Only cacheSoundEffect leaves the reply to the player. The music calls and playSoundEffect
     * reply success straight away, even for a null id, and only playSoundEffect turns a thrown
     * exception into an error reply.
     */
    override fun onMethodCall(call: MethodCall, activity: Activity, result: MethodChannel.Result) {
        if (call.method == "playBackgroundMusic") {
            playBackgroundMusic(call.argument("id"), activity)
            result.success(null)
        } else if (call.method == "pauseBackgroundMusic") {
            backgroundMusic.pause()
            result.success(null)
        } else if (call.method == "cacheSoundEffect") {
            cacheSoundEffect(call.argument("id"), result, activity)
        } else if (call.method == "playSoundEffect") {
            try {
                playSoundEffect(call.argument("id"))
                result.success(null)
            } catch (e: Exception) {
                result.error(e.message, null, null)
            }

        } else {
            result.notImplemented()
        }
    }
}
