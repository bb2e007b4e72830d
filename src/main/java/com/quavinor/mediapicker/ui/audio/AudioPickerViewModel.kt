/*
 * Loads audio entries from the device's MediaStore on a background thread and publishes them
 * through the result LiveData. fetchMedia posts FETCHING, launches a coroutine in viewModelScope
 * that calls fetchAudioFromExternalStorage, and then posts SUCCESS with the list, or SUCCESS with
 * an empty list when any exception is thrown. The job field is shared between the two: it blocks
 * overlapping fetches and is cleared when the coroutine ends. The query runs on Dispatchers.IO
 * against uriExternal, and each row becomes an Audio whose uri is built from that same base.
 */
package com.quavinor.mediapicker.ui.audio

import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quavinor.core.extension.isQPlus
import com.quavinor.mediapicker.model.Audio
import com.quavinor.mediapicker.model.CallbackStatus
import com.quavinor.mediapicker.model.Result
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioPickerViewModel(
    application: Application,
) : AndroidViewModel(application) {

    private val contextRef: WeakReference<Context> = WeakReference(application.applicationContext)
    /**
     * When isQPlus() holds, the URI comes from getContentUri with VOLUME_EXTERNAL; otherwise the
     * older EXTERNAL_CONTENT_URI constant is used. Row URIs are later appended to this same base.
     */
    private val uriExternal: Uri = if (isQPlus()) {
        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
    } else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

    /**
     * Non-null only while a fetch coroutine is running; viewModelScope launches on the main
     * thread, so it is set and cleared there.
     */
    private var job: Job? = null

    val result: MutableLiveData<Result<Audio>> = MutableLiveData(
        Result(CallbackStatus.IDLE, arrayListOf())
    )
    val selectedImages: MutableLiveData<Audio> = MutableLiveData()

    private val projection: Array<String>
        get() = arrayOf(
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.BUCKET_ID,
            MediaStore.Audio.Media.ALBUM_ID
        )

    fun fetchMedia() {
        // A call made while a fetch is still running returns without posting anything.
        if (job != null) return

        // FETCHING is posted before the coroutine starts, so observers see it ahead of the
        // outcome.
        result.postValue(Result(CallbackStatus.FETCHING, arrayListOf()))
        job = viewModelScope.launch {
            try {
                val medias = fetchAudioFromExternalStorage()

                result.postValue(Result(CallbackStatus.SUCCESS, medias))
            } catch (e: java.lang.Exception) {
                // Any exception, including the IOException for a null cursor and a missing
                // required column, ends here.
                result.postValue(Result(CallbackStatus.SUCCESS, arrayListOf()))
            } finally {
                // Clearing in finally lets the next fetchMedia call start a fresh query, whether
                // the fetch succeeded or failed.
                job = null
            }
        }
    }

    private suspend fun fetchAudioFromExternalStorage(): ArrayList<Audio> {
        // With no context left, the result is an empty list, which fetchMedia posts as SUCCESS.
        if (contextRef.get() == null) return arrayListOf()

        return withContext(Dispatchers.IO) {
            val queryProjection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.BUCKET_ID,
                MediaStore.Audio.Media.ALBUM_ID
            )
            // Newest additions come first.
            val sortOrder = "${MediaStore.Audio.Media.DATE_ADDED} DESC"

            contextRef.get()!!.contentResolver.query(
                uriExternal,
                queryProjection,
                null,
                null,
                sortOrder
            )?.use { cursor ->
                val result = arrayListOf<Audio>()
                // These three calls throw if the column is absent, while the getColumnIndex calls
                // below return -1 instead.
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                val artistColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                val sizeColumn = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)
                val durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
                val dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED)
                val bucketColumn = cursor.getColumnIndex(MediaStore.Audio.Media.BUCKET_ID)
                val albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val title = if (cursor.isNull(titleColumn)) "" else cursor.getString(titleColumn)
                    val artist = if (cursor.isNull(artistColumn)) "" else cursor.getString(artistColumn)
                    val size = if (cursor.isNull(sizeColumn)) 0L else cursor.getLong(sizeColumn)
                    // MediaStore durations are in milliseconds; integer division gives whole
                    // seconds, so 215340 becomes 215.
                    val duration = (if (cursor.isNull(durationColumn)) 0L else cursor.getLong(durationColumn)) / 1000
                    val addedDate = if (cursor.isNull(dataColumn)) 0L else cursor.getLong(dataColumn)
                    val bucketId = if (cursor.isNull(bucketColumn)) "" else cursor.getString(bucketColumn)
                    val albumId = if (cursor.isNull(albumIdColumn)) "" else cursor.getString(albumIdColumn)

                    // The row id is appended as a path segment, so id 42 gives the base URI
                    // followed by /42.
                    val contentUri = ContentUris.withAppendedId(uriExternal, id)
                    result.add(
                        Audio(
                            id = id.toString(),
                            name = title,
                            artist = artist,
                            uri = contentUri.toString(),
                            duration = duration,
                            size = size,
                            bucketId = bucketId,
                            albumId = albumId,
                            addedDate = addedDate
                        )
                    )
                }

                // This list becomes the value of use, which closes the cursor; a null cursor skips
                // the block and reaches the throw.
                result
            } ?: throw IOException()
        }
    }
}
