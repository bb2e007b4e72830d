/*
 * Starts MediaPlaybackService and binds to it, so playback can outlive this screen when
 * LocalConfig.playMediaBackground is set. Once bound, it attaches the service's player to the
 * view, listens for the end of playback and for tracks that cannot play, and plays the url extra
 * if one is present. The loop button cycles the repeat mode and the replay button restarts from
 * zero. onDestroy detaches the listener and the view, unbinds, and stops the service unless
 * background play is on.
 */
package com.quavinor.mediapicker.ui.player

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.util.Pair
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.OptIn
import androidx.core.content.ContextCompat
import androidx.media3.common.C
import androidx.media3.common.ErrorMessageProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.quavinor.core.config.LocalConfig
import com.quavinor.mediapicker.R
import com.quavinor.mediapicker.databinding.ActivityMediaPlayerBinding
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.mediapicker.service.MediaPlaybackService
import com.quavinor.mediapicker.ui.base.BaseActivity

/**
 * Plays "url_string" ("media_type" = MediaType.value) through MediaPlaybackService; opened without
 * extras (from the notification) it shows what the service is playing.
 */
@OptIn(UnstableApi::class)
class MediaPlayerActivity : BaseActivity() {

    private lateinit var binding: ActivityMediaPlayerBinding
    /**
     * Null until onServiceConnected and again after a disconnect; every use goes through ?. to
     * cover that.
     */
    private var service: MediaPlaybackService? = null
    /**
     * Indexed by the player's repeat mode; see updateLoopIcon.
     */
    private val loopIcons = intArrayOf(R.drawable.ic_loop_disabled, R.drawable.ic_loop_one_white, R.drawable.ic_loop_white)

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The binder is cast to the service's LocalBinder to reach the service object itself.
            val service = (binder as MediaPlaybackService.LocalBinder).getService()
            this@MediaPlayerActivity.service = service
            service.player?.addListener(playerListener)
            binding.playerView.player = service.player
            // Playback starts only once the service is bound; without the extra the service keeps
            // whatever it was playing.
            intent.getStringExtra("url_string")?.let { service.playMedia(MediaItem.fromUri(it)) }
            updateLoopIcon()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            // The replay overlay shows only when playback has ended.
            findViewById<View>(R.id.layout_replay).visibility =
                if (playbackState == Player.STATE_ENDED) View.VISIBLE else View.GONE
        }

        override fun onTracksChanged(tracks: Tracks) {
            // Passing true also counts tracks that exceed the reported capabilities, so the toast
            // appears only when no track of that type can play at all.
            if (tracks.containsType(C.TRACK_TYPE_VIDEO) && !tracks.isTypeSupported(C.TRACK_TYPE_VIDEO, true)) {
                Toast.makeText(this@MediaPlayerActivity, R.string.error_unsupported_video, Toast.LENGTH_LONG).show()
            }
            if (tracks.containsType(C.TRACK_TYPE_AUDIO) && !tracks.isTypeSupported(C.TRACK_TYPE_AUDIO, true)) {
                Toast.makeText(this@MediaPlayerActivity, R.string.error_unsupported_audio, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun getLayoutView(): View {
        binding = ActivityMediaPlayerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initView() {
        val url = intent.getStringExtra("url_string")
        binding.playerView.setErrorMessageProvider(PlayerErrorMessageProvider())
        // Audio gets placeholder artwork and a controller that never hides on a timeout (0).
        if (intent.getIntExtra("media_type", MediaType.VIDEO.value) == MediaType.AUDIO.value) {
            binding.playerView.defaultArtwork = ContextCompat.getDrawable(this, R.drawable.img_music_empty)
            binding.playerView.controllerShowTimeoutMs = 0
        }
        // The title is the uri's last path segment, e.g. song.mp3 for .../music/song.mp3, and null
        // when there is no url.
        findViewById<TextView>(R.id.tv_title).text = url?.let { Uri.parse(it).lastPathSegment }
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.layout_loop).setOnClickListener {
            // Cycles 0, 1, 2 and back to 0.
            service?.player?.let { it.repeatMode = (it.repeatMode + 1) % 3 }
            updateLoopIcon()
        }
        findViewById<View>(R.id.layout_replay).setOnClickListener {
            service?.seekTo(0)
            service?.play()
        }
        val intent = Intent(this, MediaPlaybackService::class.java)
        // Starting the service before binding keeps it alive after unbindService, unless
        // stopService runs.
        startService(intent)
        bindService(intent, connection, BIND_AUTO_CREATE)
    }

    private fun updateLoopIcon() {
        // REPEAT_MODE_OFF, ONE and ALL are 0, 1 and 2.
        findViewById<ImageView>(R.id.iv_loop).setImageResource(loopIcons[service?.player?.repeatMode ?: 0])
    }

    override fun onDestroy() {
        // The listener and the view are released before unbinding, while the player is still
        // reachable.
        service?.player?.removeListener(playerListener)
        binding.playerView.player = null
        unbindService(connection)
        // With background play on, the service keeps playing after this screen closes.
        if (!LocalConfig.playMediaBackground) {
            stopService(Intent(this, MediaPlaybackService::class.java))
        }
        super.onDestroy()
    }

    private inner class PlayerErrorMessageProvider : ErrorMessageProvider<PlaybackException> {
        override fun getErrorMessage(e: PlaybackException): Pair<Int, String> {
            val cause = e.cause
            // Decoder setup failures get a specific message naming the decoder or the mime type;
            // all other errors get the generic text.
            val message = if (cause is MediaCodecRenderer.DecoderInitializationException) {
                when {
                    cause.codecInfo != null -> getString(R.string.error_instantiating_decoder, cause.codecInfo!!.name)
                    cause.cause is MediaCodecUtil.DecoderQueryException -> getString(R.string.error_querying_decoders)
                    cause.secureDecoderRequired -> getString(R.string.error_no_secure_decoder, cause.mimeType)
                    else -> getString(R.string.error_no_decoder, cause.mimeType)
                }
            } else {
                getString(R.string.error_generic)
            }
            // The Int half of the pair is 0; the message carries the text.
            return Pair.create(0, message)
        }
    }
}
