/*
 * Loads short sound effects into a SoundPool on request and plays them by string id. The pool, the
 * loaded-sample map and the pending loads live in the companion, so every instance shares them,
 * while each instance keeps its own id-to-resource map. A sound must first go through loadSound.
 * Its reply comes from the pool's load-complete callback, and play makes no sound until that
 * callback has recorded the sample. Playing an id that has not finished loading is silently
 * ignored.
 */
package com.jalmeto.game.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import com.jalmeto.game.R
import io.flutter.plugin.common.MethodChannel

class SoundEffectPlayer {
    companion object {
        /**
         * Built once when the companion initializes and shared by every instance.
         */
        private val soundPool = createSoundPool()
        /**
         * Maps a sound id to the sample id the pool returned, and is filled only after a
         * successful load. An id's presence here is what lets play find the sample and lets
         * loadSound skip reloading.
         */
        private var loadedSoundIds = HashMap<String, Int>()
        /**
         * Loads still waiting for the pool, by sample id, each with its sound id and reply.
         */
        private val pendingLoads = HashMap<Int, Pair<String, MethodChannel.Result>>()

        /**
         * On API 21 and up, the builder makes a pool tagged as game audio that can mix up to 8
         * streams at once. Older devices get a pool that plays only one stream at a time.
         */
        private fun createSoundPool(): SoundPool {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .build()
                return SoundPool.Builder()
                        .setAudioAttributes(audioAttributes)
                        .setMaxStreams(8)
                        .build()
            } else {
                return createLegacySoundPool()
            }
        }

        // Devices older than Lollipop only offer the deprecated SoundPool constructor
        @Suppress("DEPRECATION")
        private fun createLegacySoundPool(): SoundPool =
                SoundPool(1, AudioManager.STREAM_MUSIC, 1)
    }

    /**
     * Keys are the ids callers pass to loadSound. An id missing here makes loadSound reply with an
     * error instead of loading.
     */
    private val soundResources = mapOf(
            Pair("alien_attack_punch", R.raw.alien_attack_punch),
            Pair("alien_attack_slash", R.raw.alien_attack_slash),
            Pair("alien_dead_big", R.raw.alien_dead_big),
            Pair("alien_dead_small", R.raw.alien_dead_small),
            Pair("backpack_open", R.raw.backpack_open),
            Pair("bandage", R.raw.bandage),
            Pair("batteries_buy", R.raw.batteries_buy),
            Pair("build", R.raw.build),
            Pair("button", R.raw.button),
            Pair("buy_batteries_pack", R.raw.buy_batteries_pack),
            Pair("buy_simcards_pack", R.raw.buy_simcards_pack),
            Pair("collect", R.raw.collect),
            Pair("contact_miss", R.raw.contact_miss),
            Pair("death", R.raw.death),
            Pair("demon_appear", R.raw.demon_appear),
            Pair("drink", R.raw.drink),
            Pair("eat", R.raw.eat),
            Pair("enter_building", R.raw.enter_building),
            Pair("escape_succeed", R.raw.escape_succeed),
            Pair("feature_reveal", R.raw.feature_reveal),
            Pair("feature_upgrade", R.raw.feature_upgrade),
            Pair("fight_lose", R.raw.fight_lose),
            Pair("fight_lose_death", R.raw.fight_lose_death),
            Pair("fight_win", R.raw.fight_win),
            Pair("fight_win_demon", R.raw.fight_win_demon),
            Pair("finish_expedition", R.raw.finish_expedition),
            Pair("loot", R.raw.loot),
            Pair("max_risk", R.raw.max_risk),
            Pair("notice", R.raw.notice),
            Pair("popup", R.raw.popup),
            Pair("punch", R.raw.punch),
            Pair("rotate", R.raw.rotate),
            Pair("shot_arrow_ammo", R.raw.shot_arrow_ammo),
            Pair("shot_grenade_ammo", R.raw.shot_grenade_ammo),
            Pair("shot_pistol_ammo", R.raw.shot_pistol_ammo),
            Pair("shot_rifle_ammo", R.raw.shot_rifle_ammo),
            Pair("shot_rocket_ammo", R.raw.shot_rocket_ammo),
            Pair("shot_sniper_ammo", R.raw.shot_sniper_ammo),
            Pair("shot_44_magnum", R.raw.shot_44_magnum),
            Pair("shot_assault_carabine", R.raw.shot_assault_carabine),
            Pair("shot_bear_slayer", R.raw.shot_bear_slayer),
            Pair("shot_combat_rifle", R.raw.shot_combat_rifle),
            Pair("shot_conflict_rifle", R.raw.shot_conflict_rifle),
            Pair("shot_double_barrel_shotgun", R.raw.shot_double_barrel_shotgun),
            Pair("shot_hunting_revolver", R.raw.shot_hunting_revolver),
            Pair("shot_kalashnikov", R.raw.shot_kalashnikov),
            Pair("shot_marksman_carabine", R.raw.shot_marksman_carabine),
            Pair("shot_pistol", R.raw.shot_pistol),
            Pair("shot_robber_smg", R.raw.shot_robber_smg),
            Pair("shot_swat_smg", R.raw.shot_swat_smg),
            Pair("shot_terminator_shotgun", R.raw.shot_terminator_shotgun),
            Pair("shot_air_pressure_rifle", R.raw.shot_air_pressure_rifle),
            Pair("shot_alien_flamethrower", R.raw.shot_alien_flamethrower),
            Pair("shot_alien_hunters_bow", R.raw.shot_alien_hunters_bow),
            Pair("shot_alien_hunters_crossbow", R.raw.shot_alien_hunters_crossbow),
            Pair("shot_chemical_pressure_rifle", R.raw.shot_chemical_pressure_rifle),
            Pair("shot_chirper", R.raw.shot_chirper),
            Pair("shot_crabber_hunters_pistol", R.raw.shot_crabber_hunters_pistol),
            Pair("shot_hopper_war_scythe", R.raw.shot_hopper_war_scythe),
            Pair("shot_one_handed_cannon", R.raw.shot_one_handed_cannon),
            Pair("shot_pickaxe", R.raw.shot_pickaxe),
            Pair("shot_umbrella", R.raw.shot_umbrella),
            Pair("swipe", R.raw.swipe),
            Pair("tap_recruit", R.raw.tap_recruit)
    )

    /**
     * Plays at full left and right volume, priority 1, no loop (0) and normal rate 1.0. An id that
     * is not loaded yet, or still loading, does nothing.
     */
    fun play(id: String) {
        loadedSoundIds[id]?.let {
            soundPool.play(it, 1f, 1f, 1, 0, 1f)
        }
    }

    /**
     * Replies at once for an id that is already loaded or has no resource. Otherwise the reply
     * comes later, from the load-complete listener.
     */
    fun loadSound(context: Context, id: String, result: MethodChannel.Result) {
        if (loadedSoundIds.containsKey(id)) {
            result.success(null)
            return
        }
        val resourceId = soundResources[id]
        if (resourceId == null) {
            result.error("ResourceId for sound $id not found", null, null)
            return
        }
        // load returns a sample id right away while loading goes on in the background. That same
        // id later reaches the listener as sampleId, which is why it keys pendingLoads.
        val soundId = soundPool.load(context, resourceId, 1)
        // Two calls for the same id before the first finishes each load the resource under a
        // different sample id, and whichever completes last sets loadedSoundIds for that id.
        pendingLoads[soundId] = Pair(id, result)
        // The pool keeps a single listener, so it answers every load still pending, not just this one.
        soundPool.setOnLoadCompleteListener { _, sampleId, status ->
            // Only react to a sample that a loadSound call is waiting for
            pendingLoads.remove(sampleId)?.let { (pendingId, pendingResult) ->
                if (status == 0) {
                    // A status of 0 means the pool loaded the sample. Only then is the id recorded
                    // so play can find it.
                    loadedSoundIds[pendingId] = sampleId
                    pendingResult.success(null)
                } else {
                    // A failed load leaves the id out of loadedSoundIds, so a later loadSound for
                    // it tries again.
                    pendingResult.error("Could not load sound " + pendingId + ". Status: " + status, null, null)
                }
            }
        }
    }
}
