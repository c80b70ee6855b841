/*
 * Stand-in for Android's media session service, which Robolectric lacks: on a phone, what a
 * MediaController's TransportControls is asked goes through the service to the session that owns
 * the controller's token. These Robolectric shadows hand it to that MediaSession of this process
 * through the session's own callback stub, as the service does, so the framework sets the calling
 * controller. Only what StudyFragment's calls reach is here: play, pause, seekTo and
 * sendCustomAction, which carries MediaControllerCompat's setRepeatMode. Registered in
 * src/test/resources/robolectric.properties.
 */
package com.galvilor.study.stubs

import android.content.Context
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Build
import android.os.Bundle
import android.os.Process

import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

import java.util.Collections
import java.util.WeakHashMap

/** The sessions of this process, as the service would know them from their creation. */
private val sessions: MutableSet<MediaSession> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

@Implements(MediaSession::class)
class ShadowServedMediaSession : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession

    @Implementation(minSdk = Build.VERSION_CODES.Q)
    protected fun __constructor__(context: Context, tag: String, sessionInfo: Bundle?) {
        reflector(SessionReflector::class.java, session).__constructor__(context, tag, sessionInfo)
        sessions.add(session)
    }

    @ForType(MediaSession::class)
    private interface SessionReflector {
        @Direct
        fun __constructor__(context: Context, tag: String, sessionInfo: Bundle?)
    }
}

@Implements(MediaController.TransportControls::class)
class ShadowServedTransportControls {
    @RealObject
    private lateinit var controls: MediaController.TransportControls

    /** Calls the owning session's callback stub as this process's caller; nothing without one. */
    private fun send(call: MediaSession.CallbackStub.(String, Int, Int) -> Unit) {
        val controller = ReflectionHelpers.getField<MediaController>(controls, "this$0")
        val session = synchronized(sessions) { sessions.firstOrNull { it.sessionToken == controller.sessionToken } } ?: return
        val caller = ReflectionHelpers.getField<Context>(controller, "mContext").packageName
        ReflectionHelpers.getField<MediaSession.CallbackStub>(session, "mCbStub").call(caller, Process.myPid(), Process.myUid())
    }

    @Implementation
    protected fun play() = send { pkg, pid, uid -> onPlay(pkg, pid, uid) }

    @Implementation
    protected fun pause() = send { pkg, pid, uid -> onPause(pkg, pid, uid) }

    @Implementation
    protected fun seekTo(pos: Long) = send { pkg, pid, uid -> onSeekTo(pkg, pid, uid, pos) }

    @Implementation
    protected fun sendCustomAction(action: String, args: Bundle?) =
        send { pkg, pid, uid -> onCustomAction(pkg, pid, uid, action, args) }
}
