/*
 * Loads image and video entries from the device MediaStore into lists of Media and publishes them
 * through the result LiveData, first as FETCHING and then as SUCCESS. setConfig has to run before
 * fetchMedia, because the config and selectedImages fields are lateinit and both fetch routines
 * read config.imageSort for ordering. fetchMedia starts one coroutine in viewModelScope, which
 * switches to Dispatchers.IO for each query. The shared job field stops a second fetch while one
 * is running. The application context is held through a WeakReference, and each query checks it
 * before use.
 */
package com.quavinor.mediapicker.ui.mediapicker

import android.app.Application
import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.core.database.getStringOrNull
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.quavinor.mediapicker.helper.ImageHelper
import com.quavinor.mediapicker.model.CallbackStatus
import com.quavinor.mediapicker.model.Media
import com.quavinor.mediapicker.model.MediaPickerConfig
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.mediapicker.model.Result
import com.quavinor.mediapicker.model.SortBy
import com.quavinor.mediapicker.model.SortOrder
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Extends AndroidViewModel so it can get the Application and reach the ContentResolver without
 * holding an Activity.
 */
internal class MediaPickerViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * When the reference has been cleared, each fetch routine returns an empty list without
     * running a query.
     */
    private val contextRef = WeakReference(application.applicationContext)
    /**
     * Reading this before setConfig throws UninitializedPropertyAccessException, so getConfig and
     * both fetch routines depend on that order.
     */
    private lateinit var config: MediaPickerConfig

    /**
     * Replaced by a new LiveData on every setConfig call, so observers attached to the earlier
     * instance get no further updates.
     */
    lateinit var selectedImages: MutableLiveData<ArrayList<Media>>
    /**
     * Observers see IDLE with an empty list until the first fetchMedia call.
     */
    val result = MutableLiveData(Result(CallbackStatus.IDLE, ArrayList<Media>()))

    /**
     * Non-null only while a fetch coroutine is running; fetchMedia reads it to refuse overlapping
     * loads.
     */
    internal var job: Job? = null

    fun setConfig(config: MediaPickerConfig) {
        this.config = config
        // The ArrayList constructor copies config.selectedMedia, so later selection changes leave
        // the config's list as it was.
        selectedImages = MutableLiveData(ArrayList(config.selectedMedia))
    }

    fun getConfig(): MediaPickerConfig = config

    fun fetchMedia(mediaType: MediaType) {
        // A call made during a running fetch returns at once and posts nothing.
        if (job != null) return

        // postValue allows a call from any thread, and the FETCHING state reaches observers before
        // the query starts.
        result.postValue(Result(CallbackStatus.FETCHING, ArrayList()))

        job = viewModelScope.launch {

            try {
                // ALL adds images first and then videos, and each part is sorted on its own, so
                // the combined list is not ordered as a whole. Any other MediaType value loads
                // videos.
                val list = when (mediaType) {
                    MediaType.IMAGE -> fetchImagesFromExternalStorage()
                    MediaType.VIDEO -> fetchVideosFromExternalStorage()
                    MediaType.ALL -> {
                        ArrayList<Media>().apply {
                            addAll(fetchImagesFromExternalStorage())
                            addAll(fetchVideosFromExternalStorage())
                        }
                    }
                    else -> fetchVideosFromExternalStorage()
                }
                result.postValue(Result(CallbackStatus.SUCCESS, list))
            } catch (e: Exception) {
                result.postValue(Result(CallbackStatus.SUCCESS, ArrayList()))
            } finally {
                // Runs on success, on failure and on cancellation, so a later fetchMedia call can
                // start a new load.
                job = null
            }
        }
    }

    @Throws(IOException::class)
    private suspend fun fetchImagesFromExternalStorage(): ArrayList<Media> {
        // Runs before the IO switch so that a cleared context skips the dispatcher hop.
        contextRef.get() ?: return ArrayList()

        return withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            )

            val imageCollectionUri = ImageHelper.imageCollectionUri

            // Builds the ORDER BY clause from the config. For example, DATE_MODIFIED with DESC
            // gives "date_modified DESC". Any unmapped SortBy value sorts by DATE_ADDED.
            val sortBy = when (config.imageSort.by) {
                SortBy.DISPLAY_NAME -> MediaStore.Images.Media.DISPLAY_NAME
                SortBy.DATE_MODIFIED -> MediaStore.Images.Media.DATE_MODIFIED
                else -> MediaStore.Images.Media.DATE_ADDED
            }

            val sortOrder = when (config.imageSort.order) {
                SortOrder.DESC -> "DESC"
                else -> "ASC"
            }

            val sortOrderBy = "$sortBy $sortOrder"

            // A null cursor becomes an IOException, which the try block in fetchMedia catches.
            val query = contextRef.get()!!.contentResolver.query(
                imageCollectionUri,
                projection,
                null,
                null,
                sortOrderBy
            ) ?: throw IOException()


            query.use { cursor ->
                val list = ArrayList<Media>()
                val columnIdIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val columnDisplayNameIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                val columnBucketIdIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID)
                // Looked up with getColumnIndex rather than the throwing variant, unlike the three
                // columns above.
                val columnBucketNameIndex =
                    cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(columnIdIndex)
                    // A null display name is stored as an empty string, so Media never gets a null
                    // name.
                    val displayName = cursor.getStringOrNull(columnDisplayNameIndex) ?: ""
                    val bucketId = cursor.getLong(columnBucketIdIndex)
                    val bucketName = cursor.getStringOrNull(columnBucketNameIndex) ?: ""
                    // Appends the row id to the collection URI to make the item's own content URI.
                    val contentUri =
                        ContentUris.withAppendedId(imageCollectionUri, id)

                    Media(
                        uri = contentUri,
                        displayName = displayName,
                        bucketId = bucketId,
                        bucketName = bucketName
                    ).run(list::add)
                }
                cursor.close()
                list
            }
        }
    }

    @Throws(IOException::class)
    private suspend fun fetchVideosFromExternalStorage(): ArrayList<Media> {
        contextRef.get() ?: return ArrayList()

        return withContext(Dispatchers.IO) {
            val projection = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            )

            val videoCollectionUri = ImageHelper.videoCollectionUri

            // Video ordering also reads config.imageSort. Only DISPLAY_NAME is mapped here, so
            // DATE_MODIFIED and every other value sort by DATE_ADDED.
            val sortBy = when (config.imageSort.by) {
                SortBy.DISPLAY_NAME -> MediaStore.Video.Media.DISPLAY_NAME
                else -> MediaStore.Video.Media.DATE_ADDED
            }

            val sortOrder = when (config.imageSort.order) {
                SortOrder.DESC -> "DESC"
                else -> "ASC"
            }

            val sortOrderBy = "$sortBy $sortOrder"

            val query = contextRef.get()!!.contentResolver.query(
                videoCollectionUri,
                projection,
                null,
                null,
                sortOrderBy
            ) ?: throw IOException()


            // use closes the cursor when the block ends, even if a column lookup throws.
            query.use { cursor ->
                val list = ArrayList<Media>()
                val columnIdIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                val columnDisplayNameIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                val columnBucketIdIndex =
                    cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_ID)
                val columnBucketNameIndex =
                    cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(columnIdIndex)
                    val displayName = cursor.getStringOrNull(columnDisplayNameIndex) ?: ""
                    val bucketId = cursor.getLong(columnBucketIdIndex)
                    val bucketName = cursor.getStringOrNull(columnBucketNameIndex) ?: ""
                    val contentUri =
                        ContentUris.withAppendedId(videoCollectionUri, id)

                    Media(
                        uri = contentUri,
                        displayName = displayName,
                        bucketId = bucketId,
                        bucketName = bucketName
                    ).also {
                        Log.e("MediaPickerViewModel", "id: $id, name:$displayName ,bucketId:$bucketId")
                    } .run(list::add)
                }
                list
            }
        }
    }

    /**
     * Queries the external video collection for id, name, duration and size, and turns each row's
     * id into a content URI.
     */
    suspend fun getVideo(): ArrayList<Media> {
        //定义视频收藏Uri
        val mediaCollection: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        //定义要检索的列
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
        )
        // One minute converted to milliseconds, which gives the string "60000".
        val selection = arrayOf(
            TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES).toString()
        )
        // Passes no selection or sort order, so rows come back in the provider's default order. A
        // null cursor skips the whole block.
        contextRef.get()!!.contentResolver.query(
            mediaCollection,
            projection,
            null,
            null,
            null
        )?.use { cursor ->
            //缓存列索引
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val nameColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val timeColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val sizeColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            // 循环cursor至结尾
            while (cursor.moveToNext()) {
                //使用cursor.get<type>()方法，从当前行读取列数据
                val id = cursor.getLong(idColumn)
                val name = cursor.getString(nameColumn)
                val duration = cursor.getInt(timeColumn)
                val size = cursor.getInt(sizeColumn)
                Log.e(this::class.java.simpleName, "video id= $id , name= $name")
                // Builds the URI from EXTERNAL_CONTENT_URI whichever collection URI was queried.
                val contentUri: Uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    id
                )
            }

        }
        // Returns a new empty list whatever rows the cursor held.
        return ArrayList<Media>()
    }
}
