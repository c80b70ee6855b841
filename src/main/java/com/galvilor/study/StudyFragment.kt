/*
 * Plays one bundled sound track through a media session that the fragment owns, with buttons for
 * play/pause, restart and repeat. Button clicks go to the controller's transport controls. The
 * session routes them to the inner callback, which drives the MediaPlayer, audio focus and the
 * noisy-audio receiver, and publishes each new playback state to the session. The controller
 * callback redraws the buttons from those published states, so the UI follows the session rather
 * than the clicks. The session, controller and player are built on the first attach, reused by
 * later views, and released when the hosting activity is destroyed.
 */
package com.galvilor.study

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class StudyFragment : Fragment() {
    companion object {
        private const val TAG = "StudyFragment"
    }

    /**
     * MediaSessionCallback's init creates this player rather than this declaration, and
     * releaseResources sets it back to null.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var mediaSession: MediaSessionCompat? = null
    private var mediaController: MediaControllerCompat? = null
    private var mediaControllerTransportControls: MediaControllerCompat.TransportControls? = null

    /**
     * One builder serves every published state, and each setActions or setState call overwrites
     * the values it held before build.
     */
    private var psBuilder: PlaybackStateCompat.Builder? = null

    /**
     * The fragment keeps this flag instead of reading it from the session, and both the repeat
     * tint and the next toggle come from it.
     */
    private var isLooping = false

    /**
     * It receives the states and repeat modes that the inner callback publishes through
     * setPlaybackState and setRepeatMode.
     */
    private val mediaControllerCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            // Another tab may show: the session outlives the view, and onViewCreated redraws.
            if (view == null) return
            // STATE_STOPPED is published when the track completes and shows the play icon, the
            // same as a pause; any other state leaves the icon unchanged.
            when(state!!.state){
                PlaybackStateCompat.STATE_PLAYING -> {
                    requireView().findViewById<ImageButton>(R.id.playpause).setImageResource(R.drawable.ic_pause)
                }
                PlaybackStateCompat.STATE_PAUSED -> {
                    requireView().findViewById<ImageButton>(R.id.playpause).setImageResource(R.drawable.ic_play)
                }
                PlaybackStateCompat.STATE_STOPPED -> {
                    requireView().findViewById<ImageButton>(R.id.playpause).setImageResource(R.drawable.ic_play)
                }
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            super.onRepeatModeChanged(repeatMode)
            if (view == null) return
            // Only the two modes that repeatClick sends are handled, and REPEAT_MODE_ONE tints the
            // button with the primary color.
            when(repeatMode){
                PlaybackStateCompat.REPEAT_MODE_NONE -> {
                    requireView().findViewById<ImageButton>(R.id.repeat).setColorFilter(ContextCompat.getColor(context!!, R.color.mediaButtonColor), PorterDuff.Mode.SRC_IN)
                }
                PlaybackStateCompat.REPEAT_MODE_ONE -> {
                    requireView().findViewById<ImageButton>(R.id.repeat).setColorFilter(ContextCompat.getColor(context!!, R.color.primaryColor), PorterDuff.Mode.SRC_IN)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment instance is reattached after a tab switch, so this null check builds the
        // session, controller and player only on the first attach.
        if(mediaController == null) {
            // Its init creates the MediaPlayer, so the player exists as soon as the session does.
            val mediaSessionCallback = MediaSessionCallback(context)
            mediaSession = MediaSessionCompat(context, TAG).apply {
                setCallback(mediaSessionCallback)
                setFlags(
                    MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
                )
            }
            psBuilder = PlaybackStateCompat.Builder()
            // The controller is bound directly to this session, so its transport calls reach
            // mediaSessionCallback.
            mediaController = MediaControllerCompat(context, mediaSession!!)
            mediaControllerTransportControls = mediaController!!.transportControls
            mediaController!!.registerCallback(mediaControllerCallback)
            // The first state advertises play and leaves the builder's default STATE_NONE, so
            // playbackState is non-null before the first click, and playPauseClick treats
            // STATE_NONE as a reason to play.
            psBuilder!!.setActions(
                PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_SET_REPEAT_MODE
            )
            mediaSession!!.setPlaybackState(psBuilder!!.build())
            // A tab switch destroys this fragment while MainActivity keeps it for reuse, so the
            // session and the player are released only with the activity.
            requireActivity().lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // onStop pauses if needed and releases the player, and that happens before the
                    // session itself is released.
                    mediaSessionCallback.onStop()
                    mediaSession!!.release()
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_study,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners must be attached again on every new view, because the session survives tab
        // switches but the views do not.
        requireView().findViewById<ImageButton>(R.id.playpause).setOnClickListener {
            playPauseClick()
        }
        requireView().findViewById<ImageButton>(R.id.repeat).setOnClickListener {
            repeatClick()
        }
        requireView().findViewById<ImageButton>(R.id.rewind).setOnClickListener {
            rewindClick()
        }
        // It redraws from the current session state, because the callback drops any state changes
        // that arrive while there is no view.
        updateMediaButtons()
    }

    private fun updateMediaButtons(){
        // Update repeat button color
        requireView().findViewById<ImageButton>(R.id.repeat).setColorFilter(if (isLooping) ContextCompat.getColor(requireContext(), R.color.primaryColor) else ContextCompat.getColor(requireContext(), R.color.mediaButtonColor), PorterDuff.Mode.SRC_IN)
        // Update play/pause icon
        val isPlaying = mediaController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING
        requireView().findViewById<ImageButton>(R.id.playpause)?.let {
            it.setImageResource(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play)
        }
    }

    private fun playPauseClick(){
        // The choice comes from the published session state, not from mediaPlayer.isPlaying. For
        // example, after a transient focus loss the state is PAUSED, so a click calls play and
        // requests focus again.
        if (mediaController!!.playbackState.state == PlaybackStateCompat.STATE_PLAYING)
            mediaControllerTransportControls!!.pause()
        else if (mediaController!!.playbackState.state == PlaybackStateCompat.STATE_PAUSED
            || mediaController!!.playbackState.state == PlaybackStateCompat.STATE_STOPPED
            || mediaController!!.playbackState.state == PlaybackStateCompat.STATE_NONE)
            mediaControllerTransportControls!!.play()
    }

    private fun rewindClick(){
        // The callback ignores the position and always restarts from the start, and seeking leaves
        // the playing or paused state as it is.
        mediaControllerTransportControls!!.seekTo(0)
    }

    private fun repeatClick(){
        // It sends the mode opposite to the flag, then flips the flag. For example, false sends
        // REPEAT_MODE_ONE and leaves isLooping true, which also sets the tint in
        // updateMediaButtons.
        mediaControllerTransportControls!!.setRepeatMode(if (!isLooping) PlaybackStateCompat.REPEAT_MODE_ONE else PlaybackStateCompat.REPEAT_MODE_NONE)
        isLooping = !isLooping
    }

    /**
     * This session callback owns playback. It turns transport commands into MediaPlayer calls,
     * holds audio focus while playing, listens for audio becoming noisy, and is the only code that
     * publishes playback states.
     */
    private inner class MediaSessionCallback(private val mContext: Context) : MediaSessionCompat.Callback(), MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener{
        private val audioManager : AudioManager = mContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        /**
         * It is registered in mediaPlay and unregistered in onCompletion, or in mediaPause unless
         * abandonFocus is false.
         */
        private val audioBecomingNoisy: AudioBecomingNoisy = AudioBecomingNoisy()
        private val noisyIntentFilter : IntentFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)

        init {
            // It writes the fragment's field, so the player created here is the one that the click
            // handlers and the release step see.
            mediaPlayer = MediaPlayer.create(mContext, R.raw.soundscape )
            mediaPlayer!!.setOnCompletionListener(this)
        }
        override fun onPlay() {
            super.onPlay()
            mediaPlay()
        }

        override fun onPause() {
            super.onPause()
            mediaPause()
        }

        /**
         * It is reached from the activity-destroy observer rather than from a transport command.
         */
        override fun onStop() {
            super.onStop()
            releaseResources()
        }

        /**
         * pos is ignored, so any seek goes to the start.
         */
        override fun onSeekTo(pos: Long) {
            super.onSeekTo(pos)
            mediaRestart()
        }

        override fun onSetRepeatMode(repeatMode: Int) {
            super.onSetRepeatMode(repeatMode)
            mediaSetRepeatMode(repeatMode)
        }

        private fun releaseResources(){
            // Pausing gives back the audio focus and the noisy receiver.
            if (mediaPlayer?.isPlaying == true) mediaPause()
            // The session goes inactive first. The player is then stopped, reset and released, and
            // the field is nulled so the earlier isPlaying check reads null afterwards.
            mediaSession!!.isActive = false
            if (mediaPlayer != null){
                mediaPlayer!!.stop()
                mediaPlayer!!.reset()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        }

        private fun mediaPlay() {
            // If focus is denied, nothing changes and the published state stays as it was.
            val result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mediaSession!!.isActive = true
                mContext.registerReceiver(audioBecomingNoisy, noisyIntentFilter)

                // While playing, the actions offer pause in place of play.
                psBuilder!!.setActions(
                    PlaybackStateCompat.ACTION_PAUSE
                            or PlaybackStateCompat.ACTION_SEEK_TO
                            or PlaybackStateCompat.ACTION_SET_REPEAT_MODE
                )
                // The position, the elapsed-realtime stamp and speed 1 let controllers extrapolate
                // the position while playing.
                psBuilder!!.setState(
                    PlaybackStateCompat.STATE_PLAYING,
                    mediaPlayer!!.currentPosition.toLong(),
                    1f, SystemClock.elapsedRealtime())
                mediaSession!!.setPlaybackState(psBuilder!!.build())
                // The PLAYING state is published just before start, so the controller callback
                // switches the icon to pause.
                mediaPlayer!!.start()
            }
        }

        /** A transient focus loss keeps the focus and the receiver, so the gain resumes playback. */
        private fun mediaPause(abandonFocus: Boolean = true){
            mediaPlayer!!.pause()
            psBuilder!!.setActions(
                PlaybackStateCompat.ACTION_PAUSE
                        or PlaybackStateCompat.ACTION_SEEK_TO
                        or PlaybackStateCompat.ACTION_SET_REPEAT_MODE
            )
            psBuilder!!.setState(
                PlaybackStateCompat.STATE_PAUSED,
                mediaPlayer!!.currentPosition.toLong(),
                1f, SystemClock.elapsedRealtime())
            mediaSession!!.setPlaybackState(psBuilder!!.build())
            if (!abandonFocus) return
            audioManager.abandonAudioFocus(this)
            mContext.unregisterReceiver(audioBecomingNoisy);
        }

        private fun mediaRestart(){
            // The playing or paused state stays as it is, and no new state with the reset position
            // is published.
            mediaPlayer!!.seekTo(0)
        }

        private fun mediaSetRepeatMode(repeatMode: Int){
            // In REPEAT_MODE_ONE the player loops by itself, so onCompletion is not called while
            // looping. The mode is then passed to the session so the controller callback can
            // update the tint.
            mediaPlayer!!.isLooping = repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE
            mediaSession!!.setRepeatMode(repeatMode)
        }

        private inner class AudioBecomingNoisy: BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                // Unplugging the audio output pauses with the default abandonFocus of true, so
                // focus and this receiver are both released.
                mediaPause()
            }
        }

        /**
         * It runs only when not looping. It publishes STOPPED at position 0 so the button shows
         * play, and a later play calls start on the completed player, which restarts the track
         * from the beginning.
         */
        override fun onCompletion(mediaPlayer: MediaPlayer) {
            psBuilder!!.setActions(
                PlaybackStateCompat.ACTION_PLAY
                        or PlaybackStateCompat.ACTION_REWIND
                        or PlaybackStateCompat.ACTION_SEEK_TO
            )
            psBuilder!!.setState(
                PlaybackStateCompat.STATE_STOPPED,
                0,
                1f)
            mediaSession!!.setPlaybackState(psBuilder!!.build())
            audioManager.abandonAudioFocus(this)
            mContext.unregisterReceiver(audioBecomingNoisy)
        }

        /**
         * A full loss pauses and releases focus. A transient loss pauses but keeps focus, so a
         * later GAIN resumes. Ducking lowers both channels to 0.3, and GAIN sets them back to 1.0.
         */
        override fun onAudioFocusChange(audioFocusChanged: Int) {
            when (audioFocusChanged)
            {
                AudioManager.AUDIOFOCUS_LOSS ->
                {
                    //completely lost focus.
                    mediaPause()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT ->
                {
                    //Lost focus for short time
                    mediaPause(false)
                }
                AudioManager.AUDIOFOCUS_GAIN ->
                {
                    mediaPlayer!!.setVolume(1.0f, 1.0f)
                    // This check keeps a GAIN that ends ducking from requesting focus again and
                    // registering the receiver a second time while the player is still playing.
                    if (!mediaPlayer!!.isPlaying)
                        mediaPlay()
                }
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ->
                {
                    //Lost focus for short time but could carry on quietly
                    mediaPlayer!!.setVolume(0.3f, 0.3f)
                }

                else -> {
                }
            }
        }
    }
}
