/*
 * Taps the Study screen's buttons and checks both what the user sees and the playback underneath.
 * The fragment's private mediaPlayer and mediaController are read by reflection, so renaming
 * either field breaks these tests. Every tap idles the main looper so work the tap posts runs
 * before the assertions. idle(millis) advances the simulated clock, and with it playback of the
 * TRACK_MS track that launch declares.
 */
package com.galvilor.study

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.widget.ImageButton

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers

/** Taps the Study screen's buttons as a user would; the stand-in in stubs/ serves the session. */
@RunWith(RobolectricTestRunner::class)
class StudyTest {
    /**
     * Kept so the last test can drive the activity through pause, stop and destroy.
     */
    private lateinit var host: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    /**
     * The fragment shown at launch; the cast fails if launch opens another screen.
     */
    private lateinit var study: StudyFragment

    @Before
    fun setUp() {
        host = launch()
        activity = host.get()
        study = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as StudyFragment
    }

    /**
     * Re-read on every call, so a player the fragment replaces later is the one checked.
     */
    private fun player() = ReflectionHelpers.getField<MediaPlayer>(study, "mediaPlayer")

    private fun state() = ReflectionHelpers.getField<MediaControllerCompat>(study, "mediaController").playbackState.state

    private fun button(id: Int) = activity.findViewById<ImageButton>(id)

    private fun tap(id: Int) {
        button(id).performClick()
        idle()
    }

    /**
     * The resource the play/pause drawable came from, which tells the play icon from the pause
     * icon.
     */
    private fun playPauseIcon() = shadowOf(button(R.id.playpause).drawable).createdFromResId

    @Test
    fun playPausesAndRewindRestarts() {
        tap(R.id.playpause)
        assertEquals(PlaybackStateCompat.STATE_PLAYING, state())
        assertEquals(R.drawable.ic_pause, playPauseIcon())
        assertTrue(player().isPlaying)

        // Playing a second first means a position of 0 after rewind shows a seek to the start.
        idle(1000)
        tap(R.id.rewind)
        assertEquals(0, player().currentPosition)

        tap(R.id.playpause)
        assertEquals(R.drawable.ic_play, playPauseIcon())
        assertFalse(player().isPlaying)
    }

    @Test
    fun repeatTintsTheButtonAndLoops() {
        tap(R.id.repeat)
        // PorterDuffColorFilter compares by color and mode, so this checks the tint itself.
        assertEquals(PorterDuffColorFilter(activity.getColor(R.color.primaryColor), PorterDuff.Mode.SRC_IN), button(R.id.repeat).colorFilter)
        assertTrue(player().isLooping)

        tap(R.id.repeat)
        assertEquals(PorterDuffColorFilter(activity.getColor(R.color.mediaButtonColor), PorterDuff.Mode.SRC_IN), button(R.id.repeat).colorFilter)
        assertFalse(player().isLooping)
    }

    @Test
    fun completionStopsAndTheNextTapPlaysAgain() {
        tap(R.id.playpause)
        // 3100 ms runs past the 3000 ms track's end with looping off, so completion fires.
        idle(TRACK_MS + 100L)
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state())
        assertEquals(R.drawable.ic_play, playPauseIcon())

        tap(R.id.playpause)
        assertTrue(player().isPlaying)
    }

    @Test
    fun losingAudioFocusOrHeadphonesPauses() {
        tap(R.id.playpause)
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Calls the listener from the fragment's last focus request, as the system does on a
        // permanent loss.
        shadowOf(audioManager).lastAudioFocusRequest.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        idle()
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state())
        assertFalse(player().isPlaying)

        // Playing again gives the noisy broadcast something to pause.
        tap(R.id.playpause)
        // The broadcast the system sends when audio output is about to switch to the speaker, for
        // example when headphones come out.
        activity.sendBroadcast(Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        idle()
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state())
        assertFalse(player().isPlaying)
    }

    @Test
    fun controlsStillWorkAfterATabSwitch() {
        tap(R.id.playpause)
        activity.open(R.id.navigation_credits)
        activity.open(R.id.navigation_study)
        // After the round trip the icon must still show pause, since the track kept playing.
        assertEquals(R.drawable.ic_pause, playPauseIcon())
        tap(R.id.playpause)
        assertFalse(player().isPlaying)
        assertEquals(R.drawable.ic_play, playPauseIcon())

        // The track completes while another tab shows.
        tap(R.id.playpause)
        activity.open(R.id.navigation_about)
        // The track ends while About shows, so the Study view on return must show play.
        idle(TRACK_MS + 100L)
        activity.open(R.id.navigation_study)
        assertEquals(R.drawable.ic_play, playPauseIcon())
        tap(R.id.playpause)
        assertTrue(player().isPlaying)
    }

    @Test
    fun theSessionAndThePlayerAreReleasedWithTheActivity() {
        // Taken before destruction so the same controls can be used afterwards.
        val controls = ReflectionHelpers.getField<MediaControllerCompat>(study, "mediaController").transportControls
        tap(R.id.playpause)
        val player = player()
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val focusListener = shadowOf(audioManager).lastAudioFocusRequest.listener
        activity.open(R.id.navigation_info)
        host.pause().stop().destroy()
        assertFalse(player.isPlaying)
        // Focus must be abandoned with the same listener that requested it.
        assertEquals(focusListener, shadowOf(audioManager).lastAbandonedAudioFocusListener)
        // No receiver may remain, including the one for the noisy broadcast.
        assertTrue(shadowOf(activity.application).registeredReceivers.isEmpty())

        // Play sent after destruction must not start the player again.
        controls.play()
        idle()
        assertFalse(player.isPlaying)
    }
}
