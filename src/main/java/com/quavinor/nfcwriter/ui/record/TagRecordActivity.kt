/*
 * Shows saved tag records in a vertical RecyclerView whose list comes from observing the
 * repository's tag LiveData, switching to the empty view when there are none. Row callbacks from
 * the adapter do one of three things: open a detail screen chosen by card type, delete a record
 * and its stored file in a coroutine, or rename a record through an input dialog. The toolbar's
 * right icon opens a dialog that starts the import screen in one of two modes. On first entry a
 * tip overlay covers the content until it is tapped. On API 29 and lower, write-storage permission
 * is requested unless it was refused before or the build channel is excluded.
 */
package com.quavinor.nfcwriter.ui.record

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.quavinor.core.config.LocalConfig
import com.quavinor.core.extension.dp2px
import com.quavinor.core.extension.getColor
import com.quavinor.core.extension.getString
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.SimpleItem
import com.quavinor.nfcwriter.databinding.ActivityTagRecordBinding
import com.quavinor.nfcwriter.db.DataRepository
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.cardimport.CardImportActivity
import com.quavinor.nfcwriter.ui.widget.OnOKClickListener
import com.quavinor.nfcwriter.ui.widget.SimpleListDialog
import com.quavinor.nfcwriter.ui.widget.TextInputDialog
import com.quavinor.nfcwriter.utils.jumpToDetailActivity

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TagRecordActivity : BaseActivity<ActivityTagRecordBinding, TagRecordViewModel>() {
    private var pageIndex = 1
    private var pageSize = DataRepository.PAGE_SIZE
    /**
     * Created lazily on first access, which is in initView, so the listener set there and the list
     * submitted by initData both reach the same instance.
     */
    private val mAdapter by lazy { TagRecordAdapter() }
    override fun initView() {
        mBinding.recordRv.layoutManager = LinearLayoutManager(this@TagRecordActivity, LinearLayoutManager.VERTICAL, false)
        mBinding.recordRv.adapter = mAdapter
        mBinding.toolBarLayout.defaultToolBarTitle.text = R.string.read_history.getString()
        mBinding.toolBarLayout.defaultToolBarRightIc.setImageResource(R.drawable.ic_import)
        mBinding.toolBarLayout.defaultToolBarRightIc.visibility = View.VISIBLE
        mBinding.toolBarLayout.defaultToolBarRightIc.setOnClickListener {
            importData()
        }
        addOperationTips()
        mAdapter.listener = object : OnTagManageClickListener {
            override fun onDelete(t: TagInfo, pos: Int) {
                lifecycleScope.launch {
                    // Records with no id are deleted as the whole entity, while records with an id
                    // go through deleteCollectionAndTag, keyed by that id.
                    if (t.id == null) {
                        NfcApplication.instance().repository?.delete(t)
                    } else {
                        NfcApplication.instance().repository?.deleteCollectionAndTag(t.id!!)
                    }
                    // The card file is removed only after the database call returns, so a record
                    // whose path is null, empty or already missing on disk ends the coroutine with
                    // only the database change.
                    if (t.cardFilePath.isNullOrEmpty()) {
                        return@launch
                    }
                    val delete = File(t.cardFilePath!!)
                    if (!delete.exists()) {
                        return@launch
                    }
                    delete.delete()
                }
            }

            override fun onClick(t: TagInfo, pos: Int) {
                // A tap while a row's swipe menu is open only closes the menu, so one tap never
                // both closes it and opens details.
                if (mBinding.recordRv.isOpenMenu) {
                    mBinding.recordRv.closeMenu()
                    return
                }
                // Each card type passes different data: MIFARE Classic sends cardInfo as JSON plus
                // the id, while NDEF sends the whole TagInfo as JSON and needs a stored file path.
                // Types matching none of the four branches do nothing.
                if (t.cardType == CardType.TYPE_MIFARE_CLASSIC.type) {
                    jumpToDetailActivity(
                        CardType.TYPE_MIFARE_CLASSIC,
                        JsonUtil.beanToJson(t.cardInfo),
                        context = this@TagRecordActivity,
                        cardId = t.id
                    )
                } else if (t.cardType == CardType.TYPE_NDEF.type) {
                    if (t.cardFilePath.isNullOrEmpty()) {
                        return
                    }
                    jumpToDetailActivity(
                        CardType.TYPE_NDEF,
                        JsonUtil.beanToJson(t),
                        context = this@TagRecordActivity
                    )
                } else if (t.cardType == CardType.TYPE_PASSPORT.type) {
                    // A passport opens only if serialNO or cardJson is non-empty, and serialNO
                    // wins when both are set. For example, serialNO "" with cardJson set passes
                    // cardJson.
                    if (!t.serialNO.isNullOrEmpty() || !t.cardJson.isNullOrEmpty()) {
                        jumpToDetailActivity(
                            CardType.TYPE_PASSPORT, t.serialNO.run {
                                if (isNullOrEmpty()) {
                                    t.cardJson
                                } else {
                                    t.serialNO
                                }
                            },
                            context = this@TagRecordActivity, cardId = t.id
                        )
                    }
                } else if (t.cardType == CardType.TYPE_BANK_CARD.type) {
                    jumpToDetailActivity(
                        CardType.TYPE_BANK_CARD, t.cardJson,
                        context = this@TagRecordActivity, cardId = t.id
                    )
                }
            }

            override fun onModify(t: TagInfo, pos: Int) {
                // Prefilled with the current name (empty when null) and shown with only the right
                // button.
                TextInputDialog(this@TagRecordActivity)
                    .setEditText(t.name.orEmpty())
                    .setShowLeftBtn(false)
                    .removeDrawable(true)
                    .setRightBtnText(R.string.ok.getString())
                    .setHint(R.string.card_name_hint.getString())
                    .setTitleTv(R.string.modify_name)
                    .apply {
                        listener = object : OnOKClickListener {
                            override fun onOKClick(
                                v: View,
                                inputInfo: Array<String>,
                                type: String
                            ): Boolean {
                                // An empty input array returns false and changes nothing.
                                if (inputInfo.isEmpty()) {
                                    return false
                                }
                                // The name is set on a copy, so the TagInfo held by the adapter is
                                // not changed. Only the copy is written, on the IO dispatcher.
                                val newInfo = t.copy()
                                newInfo.name = inputInfo[0]
                                lifecycleScope.launch(Dispatchers.IO) {
                                    NfcApplication.instance().repository?.update(newInfo)
                                }
                                // Closes any open swipe menu so the renamed row is not left
                                // showing its actions.
                                if (mBinding.recordRv.isOpenMenu) {
                                    mBinding.recordRv.closeMenu()
                                }
                                return true
                            }

                        }
                        show()
                    }
            }

        }
        // Runs after the view and listeners are set up, so a permission prompt appears over a
        // ready screen.
        checkPermission()
    }

    private fun importData() {
        val dialog = SimpleListDialog(this@TagRecordActivity)
        dialog.setDTitle(getString(R.string.import_local_record))
        // Both entries launch CardImportActivity and differ only in the "type" extra: "dump" or
        // "nw_card".
        dialog.setList(
            arrayListOf(
                SimpleItem(R.string.dump_file_read.getString(), {
                    lunchActivity(
                        this@TagRecordActivity,
                        CardImportActivity::class.java,
                        Bundle().apply { putString("type", "dump") })
                }, R.drawable.ic_dump),
                SimpleItem(getString(R.string.load_m1_file), {
                    lunchActivity(
                        this@TagRecordActivity,
                        CardImportActivity::class.java,
                        Bundle().apply { putString("type", "nw_card") })
                }, R.drawable.ic_m1_card)
            )
        )
        dialog.closeable = true
        dialog.show()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // When the repository is null, nothing is observed and the list stays blank. A null or
        // empty result does not submit an empty list: earlier items stay in the adapter, but the
        // RecyclerView is hidden by showEmptyView.
        NfcApplication.instance().repository?.getTags?.observe(this) {
            if (it.isNullOrEmpty()) {
                showEmptyView(true)
            } else {
                showEmptyView(false)
                mAdapter.submitList(it)
            }
        }
    }

    override fun showEmptyView(show: Boolean) {
        super.showEmptyView(show)
        // Hides the list while the empty view shows and brings it back when data arrives.
        mBinding.recordRv.isGone = show
    }

    private fun addOperationTips() {
        // The flag is cleared only when the overlay is tapped, so the tip returns on every entry
        // until the user taps it once.
        if (!LocalConfig.isFirstEnterList) {
            return
        }
        // The overlay is added on top of the activity's content FrameLayout and fills it, since -1
        // is MATCH_PARENT. The top padding of 80dp plus the image's own 20dp places the image
        // 100dp below the top.
        val root = window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
        val tipsContainer = RelativeLayout(this)
        val containerLps = FrameLayout.LayoutParams(-1, -1)
        tipsContainer.setPadding(0, 80.dp2px(), 0, 0)
        tipsContainer.layoutParams = containerLps
        tipsContainer.setBackgroundColor(getColor(R.color.contentTextColor))
        val imageTips = ImageView(this)
        imageTips.setImageResource(R.drawable.img_read_record_tips)
        imageTips.scaleType = ImageView.ScaleType.FIT_XY
        val imageTipsLps = RelativeLayout.LayoutParams(-2, -2)
        imageTips.setPadding(0, 20.dp2px(), 0, 0)
        // Tapping sets the overlay to GONE rather than removing it, and saves that the tip has
        // been seen.
        tipsContainer.setOnClickListener {
            tipsContainer.visibility = View.GONE
            LocalConfig.isFirstEnterList = false
        }
        imageTipsLps.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        tipsContainer.addView(imageTips)
        root.addView(tipsContainer, containerLps)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only this request code is handled. If the first permission in a non-empty result is
        // WRITE_EXTERNAL_STORAGE, writePermissionRefuse is set whether or not it was granted, so
        // checkPermission never asks again.
        when (requestCode) {
            CODE_NFC_PERMISSION -> {
                if (grantResults.isNotEmpty()) {
                    if (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        LocalConfig.writePermissionRefuse = true
                    }
                }
            }
            else -> {}
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun checkPermission() {
        // Builds whose package_channel string is "huawei" or "honor" skip the request entirely.
        if (resources.getString(R.string.package_channel) == "huawei"
            || resources.getString(R.string.package_channel) == "honor"
        ) {
            return
        }
        // Set by onRequestPermissionsResult after any earlier answer, so the prompt is shown at
        // most once.
        if (LocalConfig.writePermissionRefuse) {
            return
        }
        // Asks only when the permission is missing and the device runs API 29 (Q) or lower.
        if (ActivityCompat.checkSelfPermission(
                this@TagRecordActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                CODE_NFC_PERMISSION
            )
        }
    }

    companion object {
        const val TAG = "TagRecordActivity"
        /**
         * Shared by requestPermissions and onRequestPermissionsResult to match the answer to this
         * request.
         */
        private const val CODE_NFC_PERMISSION = 0x01
    }
}
