/*
 * Reads the MediaPickerConfig from the intent, passes it to the view model, and hosts
 * MediaGridFragment in fragmentContainer: the folder list first, then one folder per back-stack
 * entry. The toolbar title follows the back stack, using each entry's folder name. Media are
 * fetched only after the read permission that fits the Android version and media type is granted.
 */
package com.quavinor.mediapicker.ui.mediapicker

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.fragment.app.commit
import com.quavinor.core.extension.isTPlus
import com.quavinor.mediapicker.R
import com.quavinor.mediapicker.databinding.ImagepickerActivityImagepickerBinding
import com.quavinor.mediapicker.model.Folder
import com.quavinor.mediapicker.model.Media
import com.quavinor.mediapicker.model.MediaPickerConfig
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.mediapicker.ui.base.BaseActivity

/**
 * Gallery picker: the folders of the device's pictures/videos, then the grid of one folder. A tap
 * on an item returns it under "ImagePickerImages".
 */
class MediaPickerActivity : BaseActivity() {

    private lateinit var binding: ImagepickerActivityImagepickerBinding
    private val viewModel: MediaPickerViewModel by viewModels()
    private lateinit var config: MediaPickerConfig

    override fun getLayoutView(): View {
        binding = ImagepickerActivityImagepickerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra falls back to a default config.
        config = IntentCompat.getParcelableExtra(intent, "ImagePickerConfig", MediaPickerConfig::class.java)
            ?: MediaPickerConfig()
        // Defaults are filled in before the config reaches the view model and the views.
        config.initDefaultValues(this)
        viewModel.setConfig(config)
    }

    override fun initView() {
        // parseColor throws IllegalArgumentException for colour text it cannot parse.
        binding.root.setBackgroundColor(Color.parseColor(config.backgroundColor))
        binding.toolbar.config = config
        binding.toolbar.setOnBackClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.toolbar.hideSelectButtons()
        binding.toolbar.showDoneButton(false)
        // Going back pops an entry, and the title must follow it.
        supportFragmentManager.addOnBackStackChangedListener { updateTitle() }
        // After a configuration change the restored fragment is kept, instead of a second folder
        // list being added.
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) == null) {
            supportFragmentManager.commit { replace(R.id.fragmentContainer, MediaGridFragment.newInstance(null)) }
        }
        updateTitle()

        // Below isTPlus one storage permission covers all media; from there videos need
        // READ_MEDIA_VIDEO and every other type READ_MEDIA_IMAGES.
        val permission = when {
            !isTPlus() -> Manifest.permission.READ_EXTERNAL_STORAGE
            config.mediaType == MediaType.VIDEO -> Manifest.permission.READ_MEDIA_VIDEO
            else -> Manifest.permission.READ_MEDIA_IMAGES
        }
        // Both the denied and the permanently-denied callbacks show the same snackbar, whose
        // action opens this app's settings.
        checkPermission(permission, { viewModel.fetchMedia(config.mediaType) }, ::showNoPermission, ::showNoPermission)
    }

    private fun showNoPermission() {
        binding.snackbar.show(
            getString(R.string.mediapicker_msg_no_photo_access_permission),
            getString(R.string.mediapicker_action_ok)
        ) { toSelfSetting(this) }
    }

    private fun updateTitle() {
        // Back-stack entries are named after folders in showFolder, so the top entry supplies the
        // title; with no entries the folder-list title shows.
        val count = supportFragmentManager.backStackEntryCount
        binding.toolbar.setTitle(
            if (count > 0) supportFragmentManager.getBackStackEntryAt(count - 1).name.orEmpty()
            else getString(R.string.mediapicker_title_folder)
        )
    }

    internal fun showFolder(folder: Folder) {
        supportFragmentManager.commit {
            replace(R.id.fragmentContainer, MediaGridFragment.newInstance(folder.bucketId))
            // The entry name becomes the title, and Back returns to the folder list.
            addToBackStack(folder.name)
        }
    }

    /**
     * Returns the picks under the same key that CameraActivity uses.
     */
    internal fun finishPickImages(images: ArrayList<Media>) {
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra("ImagePickerImages", images))
        finish()
    }
}
