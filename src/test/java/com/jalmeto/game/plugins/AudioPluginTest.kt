/*
 * Tests the audio channel against Robolectric's media shadows: background music runs on
 * MediaPlayer, and sound effects on the SoundPool kept in SoundEffectPlayer's companion. Every
 * MediaPlayer created is recorded so that a test can inspect its shadow state. A sound effect's
 * cache call is answered only after the test reports the load through the pool's shadow, which
 * exercises the pending-answer path.
 */
package com.jalmeto.game.plugins

import android.media.MediaPlayer
import android.media.SoundPool
import com.jalmeto.game.R
import com.jalmeto.game.audio.SoundEffectPlayer
import com.jalmeto.game.call
import com.jalmeto.game.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State

@RunWith(RobolectricTestRunner::class)
class AudioPluginTest {
    /**
     * Filled by the create listener in the order the players are made. JUnit builds a new test
     * instance for each test, so the list starts empty every time.
     */
    private val players = ArrayList<MediaPlayer>()
    // The pool lives in SoundEffectPlayer's companion, as do the loaded ids: each test loads its own ids.
    private val pool = shadowOf(SoundEffectPlayer::class.java.getDeclaredField("soundPool").also { it.isAccessible = true }.get(null) as SoundPool)

    @Before
    fun deviceKnowsTheTracks() {
        // Without media info for a source the shadow player cannot be prepared. This gives every
        // source a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    }

    @Test
    fun backgroundMusicLoopsPausesAndResumes() {
        val activity = launch()
        // The first play answers null at once and creates exactly one player, which loops.
        assertEquals(listOf(null), activity.call("audio", "playBackgroundMusic", "id" to "fight"))
        assertTrue(players.single().isLooping)
        activity.call("audio", "pauseBackgroundMusic")
        assertEquals(State.PAUSED, shadowOf(players[0]).state)
        // Playing the same track again resumes the paused player instead of making a new one, so
        // single() still holds.
        activity.call("audio", "playBackgroundMusic", "id" to "fight")
        assertEquals(State.STARTED, shadowOf(players.single()).state)
        activity.call("audio", "playBackgroundMusic", "id" to "shelter")
        // A different track releases the old player, which reaches END, and starts a new one.
        assertEquals(listOf(State.END, State.STARTED), players.map { shadowOf(it).state })
    }

    @Test
    fun unknownTrackStopsTheMusicAndStaysSilent() {
        val activity = launch()
        activity.call("audio", "playBackgroundMusic", "id" to "scenario")
        // An unknown id answers null, not an error, and releases the current player. Asking again
        // creates nothing, so the only player is the ended "scenario" one.
        assertEquals(listOf(null), activity.call("audio", "playBackgroundMusic", "id" to "lullaby"))
        assertEquals(listOf(null), activity.call("audio", "playBackgroundMusic", "id" to "lullaby"))
        assertEquals(State.END, shadowOf(players.single()).state)
    }

    @Test
    fun soundEffectAnswersOnceLoadedThenPlays() {
        val activity = launch()
        val answers = activity.call("audio", "cacheSoundEffect", "id" to "button")
        // No answer comes until the pool reports the load.
        assertEquals(listOf<Any?>(), answers)
        pool.notifyResourceLoaded(R.raw.button, true)
        assertEquals(listOf(null), answers)
        // Caching an effect that is already loaded answers at once.
        assertEquals(listOf(null), activity.call("audio", "cacheSoundEffect", "id" to "button"))
        assertEquals(listOf(null), activity.call("audio", "playSoundEffect", "id" to "button"))
        assertTrue(pool.wasResourcePlayed(R.raw.button))
    }

    @Test
    fun twoEffectsLoadingAtOnceAreBothAnswered() {
        val activity = launch()
        val eat = activity.call("audio", "cacheSoundEffect", "id" to "eat")
        val bandage = activity.call("audio", "cacheSoundEffect", "id" to "bandage")
        pool.notifyResourceLoaded(R.raw.eat, true)
        pool.notifyResourceLoaded(R.raw.bandage, true)
        // Both pending calls are answered, so each load keeps its own Result rather than sharing
        // one slot.
        assertEquals(listOf(listOf(null), listOf(null)), listOf(eat, bandage))
        activity.call("audio", "playSoundEffect", "id" to "eat")
        assertTrue(pool.wasResourcePlayed(R.raw.eat))
    }

    @Test
    fun soundEffectErrors() {
        val activity = launch()
        // An id with no raw resource fails at once, before any load starts.
        assertEquals(listOf("error: ResourceId for sound nope not found"), activity.call("audio", "cacheSoundEffect", "id" to "nope"))
        val failed = activity.call("audio", "cacheSoundEffect", "id" to "drink")
        pool.notifyResourceLoaded(R.raw.drink, false)
        // A load that reports failure answers with the pool's status, here 1.
        assertEquals(listOf("error: Could not load sound drink. Status: 1"), failed)
        // Playing an effect whose load failed still answers null but plays nothing.
        assertEquals(listOf(null), activity.call("audio", "playSoundEffect", "id" to "drink"))
        assertFalse(pool.wasResourcePlayed(R.raw.drink))
        // Caching it again starts a new load, which can succeed.
        val again = activity.call("audio", "cacheSoundEffect", "id" to "drink")
        pool.notifyResourceLoaded(R.raw.drink, true)
        assertEquals(listOf(null), again)
    }
}
