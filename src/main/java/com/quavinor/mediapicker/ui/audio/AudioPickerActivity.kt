/*
 * Shows the device's audio files in a vertical list and returns the one the user taps. initData
 * reads the MediaPickerConfig from the launching intent. initView connects the ViewModel's result
 * LiveData to AudioPickerAdapter and sets up the toolbar. A tap finishes the activity with the
 * chosen Audio as its result.
 */
package com.quavinor.mediapicker.ui.audio

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavinor.core.extension.getString
import com.quavinor.core.extension.isTPlus
import com.quavinor.mediapicker.R
import com.quavinor.mediapicker.databinding.ActivityAudioPickerBinding
import com.quavinor.mediapicker.model.Audio
import com.quavinor.mediapicker.model.CallbackStatus
import com.quavinor.mediapicker.model.MediaPickerConfig
import com.quavinor.mediapicker.ui.base.BaseActivity

class AudioPickerActivity : BaseActivity() {

    private lateinit var binding: ActivityAudioPickerBinding
    private lateinit var viewModel: AudioPickerViewModel
    private lateinit var mAdapter: AudioPickerAdapter
    private lateinit var config: MediaPickerConfig

    override fun getLayoutView(): View {
        binding = ActivityAudioPickerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        viewModel = ViewModelProvider(
            this,
            AudioPickerViewModelFactory(application)
        ).get(AudioPickerViewModel::class.java)
        // Each emission appends its media to the adapter rather than replacing the list. The empty
        // view follows only whether that emission's media list is empty.
        viewModel.result.observe(this) {
            showEmptyView(it.media.isEmpty())
            mAdapter.addData(it.media)
        }

        mAdapter = AudioPickerAdapter(this, object : AudioSelectListener {
            override fun onAudioSelected(audio: Audio, position: Int) {
                finishPickImages(arrayListOf(audio))
            }
        })
        binding.rvAudio.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvAudio.adapter = mAdapter
        // The empty view stays shown until a result arrives.
        showEmptyView(true)
        // Fetches only while the status is IDLE, so a recreated activity that gets back the same
        // retained ViewModel reuses the loaded result instead of querying again.
        if (viewModel.result.value?.status == CallbackStatus.IDLE) {
            viewModel.fetchMedia()
        }
        initToolbar()
    }

    private fun initToolbar() {
        // Reads config, so initData must have assigned it before this runs; reading an unassigned
        // lateinit throws.
        binding.toolbar.config = config
        binding.toolbar.setOnBackClickListener { onBackPressed() }
        binding.toolbar.setTitle(R.string.mediapicker_select_audio_file.getString())
        binding.toolbar.hideSelectButtons()
        binding.toolbar.showDoneButton(false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        if (intent == null) {
            finish()
            return
        }

        // On Android 13 and later (isTPlus) the typed getParcelableExtra overload is used; older
        // versions use the untyped call and a safe cast. The !! throws if no MediaPickerConfig was
        // put under this key.
        config = (if (isTPlus()) {
            intent.getParcelableExtra("ImagePickerConfig", MediaPickerConfig::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("ImagePickerConfig") as? MediaPickerConfig
        })!!
        config.initDefaultValues(this)
    }

    /**
     * Returns RESULT_OK with the list under "ImagePickerAudio", which the caller must read with
     * the same key. The listener above only ever passes one item.
     */
    private fun finishPickImages(audio: ArrayList<Audio>) {
        val data = Intent()
        data.putParcelableArrayListExtra("ImagePickerAudio", audio)
        setResult(RESULT_OK, data)
        finish()
    }
}
