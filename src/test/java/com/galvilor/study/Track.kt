package com.galvilor.study

import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The length of res/raw/soundscape.wav, a 3 s tone. */
const val TRACK_MS = 3000

/**
 * Robolectric's MediaPlayer decodes nothing: it must be told how long the bundled track is before
 * MediaPlayer.create opens it.
 */
fun tellTrackDuration() {
    ShadowMediaPlayer.setMediaInfoProvider { _: DataSource -> ShadowMediaPlayer.MediaInfo(TRACK_MS, 0) }
}
