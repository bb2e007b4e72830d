/*
 * Runs an ExoPlayer inside a bindable service so that media can keep playing with a notification.
 * onCreate builds the player, then a MediaSession that wraps it, then a PlayerNotificationManager
 * that takes both; that order matters, because each step reads what the one before it created.
 * Bound clients use LocalBinder to call playMedia, play, pause, stop and seek, and broadcasts
 * carrying the ACTION_* strings also trigger play, pause and stop. playMedia moves the service
 * into the foreground once, tracked by isForegroundService, and stop or the end of playback takes
 * it out again. onDestroy detaches and releases everything and nulls the player.
 */
package com.quavinor.mediapicker.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.annotation.OptIn
import androidx.core.app.NotificationCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.session.MediaSession
import androidx.media3.ui.PlayerNotificationManager

import com.quavinor.core.common.BaseService
import com.quavinor.core.extension.isTPlus
import com.quavinor.mediapicker.R
import com.quavinor.mediapicker.ui.player.MediaPlayerActivity
import com.quavinor.mediapicker.ui.utils.DemoUtil

@OptIn(UnstableApi::class)
class MediaPlaybackService : BaseService() {

    companion object {
        /**
         * Passed both to startForeground and to the PlayerNotificationManager builder.
         */
        const val NOTIFICATION_ID = 1

        /**
         * These actions are mapped onto play, pause and stop by mediaReceiver.
         */
        const val ACTION_PLAY = "com.quavinor.mediapicker.ACTION_PLAY"
        const val ACTION_PAUSE = "com.quavinor.mediapicker.ACTION_PAUSE"
        const val ACTION_STOP = "com.quavinor.mediapicker.ACTION_STOP"
    }

    private val binder = LocalBinder()
    /**
     * Public so bound clients can reach the player; it is null after onDestroy, which is why every
     * control method uses safe calls.
     */
    var player: ExoPlayer? = null
    private var mediaSession: MediaSession? = null
    private var playerNotificationManager: PlayerNotificationManager? = null
    /**
     * Keeps startForeground and stopForeground from running twice in a row, for example when
     * playMedia is called for a second item.
     */
    private var isForegroundService = false

    /**
     * Hands back the service instance itself, so callers must run in the same process.
     */
    inner class LocalBinder : Binder() {
        fun getService(): MediaPlaybackService = this@MediaPlaybackService
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onCreate() {
        super.onCreate()
        initializePlayer()
        initializeMediaSession()
        initializeNotification()

        // 注册广播接收器
        val intentFilter = IntentFilter().apply {
            addAction(ACTION_PLAY)
            addAction(ACTION_PAUSE)
            addAction(ACTION_STOP)
        }
        // When isTPlus() holds, the flag form of registerReceiver is used and the receiver is
        // registered as not exported.
        if (isTPlus()) {
            registerReceiver(mediaReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(mediaReceiver, intentFilter)
        }
    }

    private fun initializePlayer() {
        val factory = DefaultMediaSourceFactory(DemoUtil.getDataSourceFactory(this))
        player = ExoPlayer.Builder(this)
            .setMediaSourceFactory(factory)
            .setRenderersFactory(DemoUtil.buildRenderersFactory(this, false))
            .build()
            .apply {
                // Passing true makes ExoPlayer manage audio focus itself.
                setAudioAttributes(AudioAttributes.DEFAULT, true)
                // Playback stops after the single item, so the listener sees STATE_ENDED and
                // leaves the foreground.
                repeatMode = Player.REPEAT_MODE_OFF
                addListener(PlayerEventListener())
            }
    }

    private fun initializeMediaSession() {
        // The player!! assertion depends on initializePlayer having run first in onCreate.
        mediaSession = MediaSession.Builder(this, player!!)
            .setCallback(MediaSessionCallback())
            .build()
    }

    private fun initializeNotification() {
        // 创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "media_playback_channel",
                "Media Playback",
                NotificationManager.IMPORTANCE_LOW
            )
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }

        playerNotificationManager = PlayerNotificationManager.Builder(
            this,
            NOTIFICATION_ID,
            "media_playback_channel"
        )
            .setMediaDescriptionAdapter(MediaDescriptionAdapter())
            .build()
            .apply {
                setPlayer(player)
                if (mediaSession?.platformToken != null) {
                    setMediaSessionToken(mediaSession!!.platformToken!!)
                }
                setUsePlayPauseActions(true)
                setUseStopAction(true)
            }
    }

    /**
     * Replaces any queued item with this one, prepares it and starts it; on a second call
     * isForegroundService is already true, so startForeground is skipped.
     */
    fun playMedia(mediaItem: MediaItem) {
        player?.setMediaItem(mediaItem)
        player?.prepare()
        player?.playWhenReady = true
        startForegroundService()
    }

    /**
     * Only sets playWhenReady, so playback begins only once an item has been prepared, which
     * playMedia does.
     */
    fun play() {
        player?.playWhenReady = true
    }

    fun pause() {
        player?.playWhenReady = false
    }

    /**
     * After stop the player keeps its item but must be prepared again before play has any effect;
     * the service also leaves the foreground.
     */
    fun stop() {
        player?.stop()
        stopForegroundService()
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    /**
     * Falls back to 0 once the player has been released.
     */
    fun getCurrentPosition(): Long = player?.currentPosition ?: 0L

    fun getDuration(): Long = player?.duration ?: 0L

    fun isPlaying(): Boolean = player?.isPlaying ?: false

    private fun startForegroundService() {
        if (!isForegroundService) {
            startForeground(NOTIFICATION_ID, createNotification())
            isForegroundService = true
        }
    }

    private fun stopForegroundService() {
        if (isForegroundService) {
            // Passing true also removes the notification that startForeground posted.
            stopForeground(true)
            isForegroundService = false
        }
    }

    /**
     * Fixed-text notification handed to startForeground; tapping it opens MediaPlayerActivity.
     */
    private fun createNotification(): android.app.Notification {
        // 创建通知
        val intent = Intent(this, MediaPlayerActivity::class.java).apply {
            // NEW_TASK combined with CLEAR_TASK starts the activity in a fresh task and clears the
            // task that was there.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        return androidx.core.app.NotificationCompat.Builder(this, "media_playback_channel")
            .setContentTitle("Media Playing")
            .setContentText("Playing media in background")
            .setSmallIcon(R.drawable.img_music_empty)
            .setContentIntent(pendingIntent)
            .build()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The notification manager is detached before the player is released, so it stops
        // observing the player before release; setting the player to null turns later binder calls
        // into no-ops.
        unregisterReceiver(mediaReceiver)
        playerNotificationManager?.setPlayer(null)
        mediaSession?.release()
        player?.release()
        player = null
    }

    /**
     * Each method forwards to the service's control method of the same kind.
     */
    private inner class MediaSessionCallback : MediaSession.Callback {
        fun onPlay() {
            play()
        }

        fun onPause() {
            pause()
        }

        fun onStop() {
            stop()
        }

        fun onSeekTo(positionMs: Long) {
            seekTo(positionMs)
        }
    }

    private inner class PlayerEventListener : Player.Listener {
        /**
         * Only STATE_ENDED is handled: the service leaves the foreground while the player and the
         * session stay alive.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    stopForegroundService()
                }
            }
        }
    }

    private inner class MediaDescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {
        override fun getCurrentContentTitle(player: Player): CharSequence {
            // Uses the title if there is one, then the display title, then a fixed placeholder
            // string.
            return player.mediaMetadata.title ?: player.mediaMetadata.displayTitle ?: "未知媒体"
        }

        override fun getCurrentContentText(player: Player): CharSequence {
            // Uses the artist if there is one, then the album title, then a fixed placeholder.
            return player.mediaMetadata.artist ?: player.mediaMetadata.albumTitle ?: "未知作者"
        }

        override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
            // 尝试获取专辑封面
            val artworkData = player.mediaMetadata.artworkData
            // Embedded artwork is decoded synchronously and returned, so the BitmapCallback is
            // never used; the bundled icon is used when there are no artwork bytes or when
            // decoding throws.
            if (artworkData != null && artworkData.isNotEmpty()) {
                try {
                    return BitmapFactory.decodeByteArray(artworkData, 0, artworkData.size)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // 使用默认图标
            return BitmapFactory.decodeResource(resources, R.drawable.img_music_empty)
        }

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            val intent = Intent(this@MediaPlaybackService, MediaPlayerActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            return PendingIntent.getActivity(
                this@MediaPlaybackService, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }

    /**
     * When the intent or its action is null, or the action is not one of the three, nothing
     * happens.
     */
    private val mediaReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                ACTION_PLAY -> {
                    // 处理播放操作
                    play()
                }
                ACTION_PAUSE -> {
                    // 处理暂停操作
                    pause()
                }
                ACTION_STOP -> {
                    // 处理停止操作
                    stop()
                }
            }
        }
    }
}
