/*
 * Plays one looping background track at a time, chosen by a string id from a fixed map of raw
 * resources.
 */
package com.jalmeto.game.audio

import android.content.Context
import android.media.MediaPlayer
import com.jalmeto.game.R

class BackgroundMusicPlayer {
    private var currentId: String? = null
    private val trackResources = mapOf(
            Pair("fight", R.raw.fight),
            Pair("scavenging", R.raw.scavenging),
            Pair("scenario", R.raw.scenario),
            Pair("shelter", R.raw.shelter)
    )

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Calling again with the current id only resumes the existing player. An unknown id still
     * becomes currentId with no player, so later calls with it play nothing until a different id
     * arrives.
     */
    fun play(context: Context, id: String) {
        if (id != currentId) {
            currentId = id
            mediaPlayer?.release()
            mediaPlayer = null
            val resourceId = trackResources[id] ?: return
            mediaPlayer = MediaPlayer.create(context, resourceId)
            mediaPlayer?.isLooping = true
        }
        mediaPlayer?.start()
    }

    fun pause() {
        mediaPlayer?.pause()
    }
}
