package com.galvilor.study

import android.os.Looper

import com.google.android.material.bottomnavigation.BottomNavigationView

import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

import java.time.Duration

/** The length of res/raw/soundscape.wav, a 3 s tone. */
const val TRACK_MS = 3000

/**
 * Launches MainActivity through its lifecycle as a phone would. Robolectric's MediaPlayer decodes
 * nothing, so it is first told how long the bundled track is, before MediaPlayer.create opens it.
 */
fun launch(): ActivityController<MainActivity> {
    ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(TRACK_MS, 0) }
    val host = Robolectric.buildActivity(MainActivity::class.java).setup()
    idle()
    return host
}

/** Runs what the main looper has due now, and what falls due within millis. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Selects a bottom navigation item, as a tap on it does. */
fun MainActivity.open(item: Int) {
    findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = item
    idle()
}
