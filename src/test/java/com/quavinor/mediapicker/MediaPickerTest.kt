/*
 * Robolectric tests of the media picker module. A fake MediaStore provider under the "media"
 * authority supplies rows. The pickers are launched through registerMediaPicker on a host
 * activity, and their results are fed back to that host. The picture viewer and the playback
 * service are driven with local files. waitUntil bridges work that finishes on other threads by
 * alternating main-looper time with real sleeps.
 */
package com.quavinor.mediapicker

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.BaseColumns
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.common.init
import com.quavinor.mediapicker.model.Audio
import com.quavinor.mediapicker.model.Media
import com.quavinor.mediapicker.model.MediaPickerConfig
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.mediapicker.service.MediaPlaybackService
import com.quavinor.mediapicker.ui.audio.AudioPickerActivity
import com.quavinor.mediapicker.ui.mediapicker.MediaPickerActivity
import com.quavinor.mediapicker.ui.mediapicker.registerMediaPicker
import com.quavinor.mediapicker.ui.player.MediaPlayerActivity
import com.quavinor.mediapicker.ui.player.PictureViewerActivity
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The device's MediaStore: rows as inserted, every projected column read back. */
    class FakeMediaStore : ContentProvider() {
        // Rows per table, keyed by URI path such as /external/images/media.
        private val tables = HashMap<String, MutableList<ContentValues>>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val rows = tables.getOrPut(uri.path!!) { mutableListOf() }
            // The values are copied and given an _ID equal to the row's 1-based position.
            rows += ContentValues(values).apply { put(BaseColumns._ID, rows.size + 1L) }
            // The returned URI ends with that same number, so the first insert into a table gives
            // .../1, which is what the tests expect.
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        // Selection, arguments and sort order are ignored: every row comes back in insertion
        // order, with null for any projected column the row lacks. A null projection throws.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { tables[uri.path].orEmpty().forEach { row -> addRow(projection!!.map { row.get(it) }) } }
        override fun getType(uri: Uri): String? = null
        // Updates and deletes change nothing and report zero rows.
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    }

    @Before
    fun setUp() {
        init(app)
        Robolectric.buildContentProvider(FakeMediaStore::class.java).create("media")
        // Granted before any screen starts, so the pickers' permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO)
    }

    /**
     * Polls for up to 10 s. Each round advances the main looper by 20 ms and sleeps 10 ms so other
     * threads can progress. If the condition still fails at the deadline, the final assertTrue
     * fails the test.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /**
     * Once rows exist, the list is measured and laid out at 1080 × 1920 so the view holder for the
     * first row is created. Without layout, findViewHolderForAdapterPosition would return null.
     */
    private fun clickFirstRow(activity: Activity, listId: Int) {
        waitUntil { (activity.findViewById<RecyclerView>(listId).adapter?.itemCount ?: 0) > 0 }
        val list = activity.findViewById<RecyclerView>(listId)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Runs what the click posted, such as opening the next level or finishing with a result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Registers the picker on a caller screen, launches it and hands its answer back to the caller. */
    private fun <T : Activity> pick(type: MediaType, picker: Class<T>, choose: (ActivityController<T>) -> Unit): Pair<List<Media>, List<Audio>> {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).create()
        var media = emptyList<Media>()
        var audio = emptyList<Audio>()
        // The launcher is registered before the host starts, as the Activity Result API requires.
        // The two callbacks only record what they receive.
        val launcher = host.get().registerMediaPicker(callback = { media = it }, audioCallBack = { audio = it })
        host.start().resume()
        launcher.launch(MediaPickerConfig(mediaType = type))
        // Takes the start request the host made, instead of letting Robolectric start the picker
        // itself.
        val request = shadowOf(host.get()).nextStartedActivityForResult
        assertEquals(picker.name, request.intent.component!!.className)
        // Builds the picker with exactly that intent and brings it to resumed.
        val screen = Robolectric.buildActivity(picker, request.intent).setup()
        choose(screen)
        // Hands the picker's result code and intent back to the host, which runs the registered
        // callbacks.
        shadowOf(host.get()).receiveResult(request.intent, shadowOf(screen.get()).resultCode, shadowOf(screen.get()).resultIntent)
        return media to audio
    }

    @Test
    fun pictureChosenInTheGalleryReachesTheCallersCallback() {
        // Inserts one picture in bucket 7, named "Camera"; the fake gives it _ID 1.
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "label.png")
            put(MediaStore.Images.Media.BUCKET_ID, 7L)
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera")
        })
        val (media, _) = pick(MediaType.IMAGE, MediaPickerActivity::class.java) {
            clickFirstRow(it.get(), R.id.recyclerView) // the "Camera" folder
            clickFirstRow(it.get(), R.id.recyclerView) // its only picture
        }
        assertEquals("label.png", media.single().displayName)
        assertEquals("content://media/external/images/media/1", media.single().uri.toString())
    }

    @Test
    fun audioChosenInTheListReachesTheCallersCallback() {
        // DURATION is given in milliseconds and DATE_ADDED in seconds, as MediaStore defines them.
        app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.Audio.Media.TITLE, "Song")
            put(MediaStore.Audio.Media.ARTIST, "Band")
            put(MediaStore.Audio.Media.DURATION, 215_900L)
            put(MediaStore.Audio.Media.DATE_ADDED, 1_700_000_000L)
        })
        val (_, audio) = pick(MediaType.AUDIO, AudioPickerActivity::class.java) { screen ->
            // A recreated screen (e.g. after rotation) still lists the file once.
            val rows = { screen.get().findViewById<RecyclerView>(R.id.rv_audio).adapter!!.itemCount }
            waitUntil { rows() > 0 }
            // recreate rebuilds the screen. The 20 rounds after it give about 400 ms of looper
            // time and 200 ms of real time for any reload before the rows are counted again.
            screen.recreate()
            repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }
            assertEquals(1, rows())
            clickFirstRow(screen.get(), R.id.rv_audio)
        }
        assertEquals("Song", audio.single().title)
        // 215900 ms becomes 215, so the model keeps whole seconds, truncated.
        assertEquals(215L, audio.single().duration)
        // 1700000000 s times 1000, so dateAdded is in milliseconds.
        assertEquals(1_700_000_000_000L, audio.single().dateAdded)
        // The path is the content URI, not a file path.
        assertEquals("content://media/external/audio/media/1", audio.single().path)
    }

    @Test
    fun pictureViewerShowsAPictureFromAFileUrl() {
        val file = File(app.cacheDir, "label.png")
        // A blank 16×16 bitmap compressed into a real PNG file for the viewer to decode.
        file.outputStream().use { Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, PictureViewerActivity::class.java).putExtra("url_string", Uri.fromFile(file).toString())
        val activity = Robolectric.buildActivity(PictureViewerActivity::class.java, intent).setup().get()

        val photo = activity.findViewById<ImageView>(R.id.iv_photo)
        // Passes once the viewer has set a decoded bitmap; the retry layout must then be hidden.
        waitUntil { photo.drawable is BitmapDrawable }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.retry_layout).visibility)
    }

    @Test
    fun mediaPlayerPlaysAnAudioFileGivenAsUrlString() {
        val pcm = ByteArray(16_000) // one second of 8 kHz 16-bit mono silence
        // The 44-byte RIFF/WAVE header holds the RIFF size 36 + 16000, then a 16-byte fmt chunk:
        // PCM format 1, 1 channel, 8000 Hz, byte rate 8000 × 2 = 16000, block align 2 and 16 bits.
        // The data chunk of 16000 bytes follows.
        val wav = ByteBuffer.allocate(44 + pcm.size).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8000).putInt(16_000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(pcm.size).put(pcm).array()
        val file = File(app.cacheDir, "tone.wav").apply { writeBytes(wav) }
        val service = Robolectric.buildService(MediaPlaybackService::class.java).create().get()
        // Makes any bindService to MediaPlaybackService connect to this instance's binder, so the
        // test can watch its player.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MediaPlaybackService::class.java), service.onBind(null))
        var played = false
        service.player!!.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Latches: stays true once the player has played, even after it stops.
                played = played || isPlaying
            }
        })

        val intent = Intent(app, MediaPlayerActivity::class.java)
            .putExtra("url_string", Uri.fromFile(file).toString())
            .putExtra("media_type", MediaType.AUDIO.value)
        val player = Robolectric.buildActivity(MediaPlayerActivity::class.java, intent).setup()

        waitUntil { played }
        // The item the service plays is the file passed as url_string.
        assertEquals(Uri.fromFile(file), service.player!!.currentMediaItem!!.localConfiguration!!.uri)

        // leaving the player stops playback unless Settings keep it playing in the background
        LocalConfig.playMediaBackground = true
        player.pause().stop().destroy()
        // With background playback on, destroying the player screen stops no service.
        assertNull(shadowOf(app).nextStoppedService)
        LocalConfig.playMediaBackground = false
        Robolectric.buildActivity(MediaPlayerActivity::class.java, intent).setup().pause().stop().destroy()
        // With it off, destroying a second player screen stops MediaPlaybackService.
        assertEquals(MediaPlaybackService::class.java.name, shadowOf(app).nextStoppedService?.component?.className)
    }
}
