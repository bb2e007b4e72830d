/*
 * Lets the user compose a label from a title, rich-text content, an optional image and a
 * timestamp, and then either save an existing card or write a new one to an NFC tag. In edit mode,
 * when the intent carries a DynamicCard, the create button stores the edited JSON and image
 * straight into the database and closes. Otherwise the button asks for local or cloud storage, has
 * the view model prepare the data, and shows the waiting UI. The next tag delivered through
 * onNewIntent is then written as an NDEF message. For new labels only, a draft is kept in
 * LocalConfig.labelTempData: it is saved every 9 seconds while the activity is resumed and again
 * on pause, restored on the next open, and cleared after a successful tag write.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamiclabel

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Layout
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.ListPopupWindow
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.extension.dp2px
import com.quavinor.core.extension.getDrawable
import com.quavinor.core.extension.isTPlus
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.util.JsonUtil
import com.quavinor.core.util.TimeUtils
import com.quavinor.mediapicker.helper.DeviceHelper
import com.quavinor.mediapicker.model.MediaPickerConfig
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.mediapicker.ui.mediapicker.registerMediaPicker
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivityAddDynamicLabelBinding
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard
import com.quavinor.nfcwriter.ui.base.BaseWriteNDEFActivity
import com.quavinor.nfcwriter.ui.main.extension.labelhistory.LabelHistoryActivity
import com.quavinor.nfcwriter.ui.task.label.LabelViewerActivity
import com.quavinor.nfcwriter.ui.widget.LoadingDialog
import com.quavinor.nfcwriter.ui.widget.SimpleDialog
import com.quavinor.nfcwriter.ui.widget.WriteSelectDialog
import com.quavinor.nfcwriter.utils.ToastUtils
import kotlinx.coroutines.launch

/**
 * 动态标签
 */
class AddDynamicLabelActivity :BaseWriteNDEFActivity<ActivityAddDynamicLabelBinding, AddDynamicLabelViewModel>() {

    private lateinit var listPopupWindow: ListPopupWindow
    companion object{
        /**
         * Pattern passed to TimeUtils.format for tvTime: four-digit year, month, day, then 24-hour
         * hour and minute, with Chinese unit characters between the parts.
         */
        var mTimeFormat = "yyyy年MM月dd日 HH:mm"
        /**
         * Intent extra key under which initData looks for a Parcelable DynamicCard; finding one
         * switches the screen into edit mode.
         */
        var EDIT_DATA = "edit_data"
    }

    /**
     * Being lazy, the array is built on first access, so the fourth entry depends on mIsEditMode
     * at that moment. That flag is set only in initData.
     */
    private val popupItems by lazy {
        if(mIsEditMode) arrayOf("隐藏时间", "刷新时间", "移除图片")
        else arrayOf("隐藏时间", "刷新时间", "移除图片", "历史记录")
    }

    /**
     * 编辑模式下的数据
     */
    var mEditData:DynamicCard? = null

    /**
     * 是否是编辑模式
     */
    private var mIsEditMode = false

    /**
     * 写入数据是否成功
     */
    private var mIsWriteDataSuccess = false

    /**
     * 等待框
     */
    private var mLoadingDialog: LoadingDialog? = null

    //用于保存数据的消息
    private var mSaveDataSignal = 0x1102
    /**
     * 9 * 1000 = 9000 ms between autosave runs; the same delay is used for the first run after
     * onResume and for every reschedule in mHandler.
     */
    private var mSaveDataInterval = 9*1000L // 保存的节点

    /**
     * 选择图片后的回调
     */
    private val startActivityForPickImage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            val resultCode = activityResult.resultCode
            val data = activityResult.data
            if (resultCode == RESULT_OK && data != null && data.data != null) {
                viewModel.mImgUri = data.data
                showImageView()
            }
        }


    override fun initView() {
        setSupportActionBar(mBinding.headerLayout.defaultToolBar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowHomeEnabled(false)
            it.setHomeButtonEnabled(false)
            it.setDisplayUseLogoEnabled(false)
            it.setDisplayShowTitleEnabled(false)
        }
        //设置标题
        initActionButtonView()
        // Sets mWriteTime to now only when it is still null, so a time already taken from the
        // edited card in initData is kept.
        mBinding.headerLayout.defaultToolBarTitle.text = "编辑标签"
        if(viewModel.mWriteTime == null){
            viewModel.mWriteTime = System.currentTimeMillis()
        }
        mBinding.tvTime.text = TimeUtils.format(viewModel.mWriteTime?:0, mTimeFormat)
        //设置返回按钮
        mBinding.headerLayout.defaultToolBarLeftIc.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        //初始化历史记录
        mBinding.headerLayout.defaultToolBarRightIc1.setImageResource(R.drawable.ic_history)
        mBinding.headerLayout.defaultToolBarRightIc1.visibility = View.VISIBLE
        //添加图片
        mBinding.headerLayout.defaultToolBarRightIc.setImageResource(R.drawable.ic_add_image)
        mBinding.headerLayout.defaultToolBarRightIc.visibility = View.VISIBLE
        mBinding.btnDeleteImg.setOnClickListener { removePic() }

        //设置右侧图标点击事件
        mBinding.headerLayout.defaultToolBarRightIc.setOnClickListener {
            openMediaPickerWithCheckPermission(MediaType.IMAGE)
        }

        mBinding.ivHeader.setOnClickListener {
            openMediaPickerWithCheckPermission(MediaType.IMAGE)
        }

        //读取保存的临时数据
        LocalConfig.labelTempData.let {
            // A draft is restored only for new labels. An empty string, which is what
            // clearSavedTempData stores, counts as no draft.
            if(!it.isNullOrEmpty() && !mIsEditMode){//有临时数据
                val tempData = JsonUtil.jsonToBean(LocalConfig.labelTempData,LabelContent::class.java)
                mBinding.etTitle.setText(tempData?.title)
                mBinding.etContent.setText(tempData?.content)
                //如果时间不为空且不为0，则显示该时间
                if(viewModel.mWriteTime != null && viewModel.mWriteTime?.equals(0L) != true){
                    mBinding.tvTime.text = TimeUtils.format(viewModel.mWriteTime!!, mTimeFormat)
                }
                //根据路径加载图片
                if(!tempData?.imgPath.isNullOrEmpty()){
                    // The draft stores the image as a Uri string, so it is turned back into a Uri
                    // here. showImageView below then displays it.
                    viewModel.mImgUri = tempData?.imgPath?.toUri()
                }
            }

        }
        // Shows whichever image is already in mImgUri, whether it came from the edited card or
        // from the draft. If there is none, the image views stay as the layout defines them.
        showImageView()

        mBinding.headerLayout.defaultToolBarRightIc1.setOnClickListener {
            lunchActivity(this, LabelHistoryActivity::class.java)
        }


        //创建标签并写入卡片
        mBinding.btnCreateAndWrite.setOnClickListener {
            //编辑模式，直接更新数据库的标签数据
            if(mIsEditMode && mEditData != null){
                // In edit mode, JSON is built without the image path, because the path is kept
                // separately in imagePath. createTime takes mWriteTime as it is, including null.
                mEditData?.contentJson = generateLabelJson(needPath = false)
                mEditData?.createTime = viewModel.mWriteTime
                lifecycleScope.launch {
                    // The image is copied by saveImageToCurrentPath inside the coroutine. If that
                    // returns null, the card keeps its previous imagePath; a removed image clears
                    // the field.
                    if(viewModel.mImgUri != null){
                        val imagePath = viewModel.saveImageToCurrentPath(this@AddDynamicLabelActivity)
                        imagePath?.let {
                            mEditData?.imagePath = imagePath
                        }
                    } else {
                        mEditData?.imagePath = null
                    }
                    viewModel.updateToDB(mEditData!!)
                    finish()
                }
                return@setOnClickListener
            }

            // Only the case where both fields are empty is rejected; a title alone or content
            // alone is enough to continue.
            if(mBinding.etTitle.text.isNullOrEmpty() && mBinding.etContent.text.isNullOrEmpty()){
                ToastUtils.shortToast("还未输入任何信息哦")
                return@setOnClickListener
            }
            val writeSelectDialog = WriteSelectDialog(this)

            writeSelectDialog.setOnItemClickListener { type ->
                when (type){
                    LabelViewerActivity.TYPE_LOCAL -> {
                        // The local and cloud branches differ in the flag, in whether the JSON
                        // carries the image Uri, and in which view model call prepares the data.
                        // Either way, success leads to the waiting UI and failure to a toast.
                        viewModel.mWriteAsLocal = true
                        prepareLoading("数据准备中")
                        //生成标签数据json
                        val contentData = generateLabelJson()
                        viewModel.writeDynamicLabelToDB(this, contentData) { isSuccess, localPath ->
                            if (isSuccess) {
                                dismissLoadingDialog()
                                showWaitWriteNFCUI()
                            } else {
                                dismissLoadingDialog()
                                Toast.makeText(this,"数据生成失败",Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    LabelViewerActivity.TYPE_CLOUD->{
                        viewModel.mWriteAsLocal = false
                        prepareLoading("数据准备中")
                        //生成标签数据json
                        val contentData = generateLabelJson(needPath = false)
                        viewModel.writeDynamicLabelToCloud(this, contentData){ isSuccess,remoteUrl->
                            if (isSuccess) {
                                dismissLoadingDialog()
                                showWaitWriteNFCUI()
                            } else {
                                dismissLoadingDialog()
                                ToastUtils.shortToast("数据生成失败")
                            }
                        }
                    }
                }
            }.show()

        }



    }

    /**
     * Routes each formatting button to etContent, which applies the span, checkbox or paragraph
     * alignment. ALIGN_OPPOSITE is used for the right-align button.
     */
    fun initActionButtonView(){
        mBinding.btnBold.setOnClickListener { mBinding.etContent.toggleStyle(StyleSpan::class.java, Typeface.BOLD) }
        mBinding.btnItalic.setOnClickListener { mBinding.etContent.toggleStyle(StyleSpan::class.java, Typeface.ITALIC) }
        mBinding.btnUnderline.setOnClickListener { mBinding.etContent.toggleStyle(UnderlineSpan::class.java) }
        mBinding.btnStrike.setOnClickListener { mBinding.etContent.toggleStyle(StrikethroughSpan::class.java) }
        mBinding.btnCheckbox.setOnClickListener { mBinding.etContent.toggleCheckbox() }

        mBinding.btnLeft.setOnClickListener { mBinding.etContent.toggleAlignment(Layout.Alignment.ALIGN_NORMAL) }
        mBinding.btnCenter.setOnClickListener { mBinding.etContent.toggleAlignment(Layout.Alignment.ALIGN_CENTER) }
        mBinding.btnRight.setOnClickListener { mBinding.etContent.toggleAlignment(Layout.Alignment.ALIGN_OPPOSITE) }

        // The editor toolbar appears only while the keyboard is visible and etContent has focus.
        // After 100 ms the scroll view brings the top of etContent into view. Passing the insets
        // to ViewCompat.onApplyWindowInsets keeps the root view's default inset handling.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.rootLayout) { view, insets ->
            if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                // 只有内容获得焦点时才显示编辑栏
                if (mBinding.etContent.hasFocus()) {
                    mBinding.editorToolbar.visibility = View.VISIBLE
                    mBinding.etContent.postDelayed({
                        mBinding.scrollView.smoothScrollTo(0, mBinding.etContent.top)
                    }, 100)
                }
            } else {
                mBinding.editorToolbar.visibility = View.GONE
            }
            ViewCompat.onApplyWindowInsets(view, insets)
        }

        // Focus changes also toggle the toolbar, so moving focus to the title hides it even while
        // the keyboard stays open.
        mBinding.etContent.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                mBinding.editorToolbar.visibility = View.VISIBLE
            } else {
                mBinding.editorToolbar.visibility = View.GONE
            }
        }
    }

    /**
     * Only ACTION_TECH_DISCOVERED intents are handled. On API 33 and above the typed
     * getParcelableExtra overload is used, otherwise the untyped one with a safe cast. A missing
     * Tag gives a retry toast and nothing is written.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if(intent.action == NfcAdapter.ACTION_TECH_DISCOVERED) {
            //获取Tag对象
            val tag = if (isTPlus()) {
                intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            } else {
                intent.getParcelableExtra(NfcAdapter.EXTRA_TAG) as? Tag
            }
            if (tag == null) {
                ToastUtils.shortToast(getString(R.string.connot_write_retry))
            }
            tag?.let {
                writeNFCData(it)
            }
        }
    }



    /**
     * 展示图片
     */
    private fun showImageView(imgUri: Uri? = null){
        // A non-null argument replaces mImgUri first. The method only ever makes the image views
        // visible; hiding them is done by removePic.
        imgUri?.let {
            viewModel.mImgUri = it
        }
        if(viewModel.mImgUri != null){
            Glide.with(this).load(viewModel.mImgUri)
                .into(mBinding.ivHeader)
            mBinding.ivHeader.visibility = View.VISIBLE
            mBinding.btnDeleteImg.visibility = View.VISIBLE
        }
    }

    /**
     * One LoadingDialog is created lazily and reused on every call. It is marked closeable before
     * being shown with the new tip text.
     */
    private fun prepareLoading(tips:String){
        if(mLoadingDialog == null){
            mLoadingDialog = LoadingDialog(this)
        }
        mLoadingDialog?.closeable = true
        mLoadingDialog?.show()
        mLoadingDialog?.updateTips(tips)
    }

    private fun dismissLoadingDialog(){
        mLoadingDialog?.dismiss()
    }


    private fun pickImg() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForPickImage.launch(intent)
    }

    /**
     * Hides both image views and clears mImgUri. Drafts and edit saves made after this carry no
     * image.
     */
    private fun removePic(){
        mBinding.ivHeader.visibility = View.GONE
        mBinding.btnDeleteImg.visibility = View.GONE
        viewModel.mImgUri = null
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //检查是否是编辑模式
        mEditData = if (isTPlus()) intent.getParcelableExtra(EDIT_DATA,DynamicCard::class.java) else intent.getParcelableExtra(EDIT_DATA) as? DynamicCard
        if(mEditData != null){
            mIsEditMode = true
            //更新数据
            viewModel.mImgUri = mEditData?.imagePath?.let { Uri.parse("file://${it}") }
            viewModel.mWriteTime = mEditData?.createTime
            viewModel.mWriteUid = mEditData?.uuid
            viewModel.mWriteAsLocal = true

            //修改界面
            mEditData?.let {
                // Title and content are filled only when contentJson is non-empty. The button
                // label changes to 保存 at the same time.
                if(mEditData?.contentJson != null && mEditData?.contentJson?.isNotEmpty() == true){
                    val contentData = JsonUtil.jsonToBean(mEditData?.contentJson, LabelContent::class.java)
                    mBinding.etTitle.setText(contentData?.title)
                    mBinding.etContent.setText(contentData?.content)
                    mBinding.btnCreateAndWrite.text = "保存"
                }
            }
        }

    }


    /**
     * Queues the first autosave message. From then on mHandler reschedules itself until
     * removeSaveTempDataTask removes the pending message.
     */
    private fun startCheckIfNeedSaveData() {
        if(!mIsEditMode){
            mHandler.sendEmptyMessageDelayed(mSaveDataSignal,mSaveDataInterval)
        }
    }

    /**
     * 如果有必要，就将当前数据保存至本地
     */
    private fun doSaveWorkIfNeed(){
        // Saving is skipped in edit mode, when both title and content are empty, or once a tag
        // write has succeeded. This stops a finished label from coming back as a draft.
        if(mIsEditMode)return
        //检测是否有内容需要保存至本地
        if (mBinding.etTitle.text.toString().isEmpty() && mBinding.etContent.text.toString().isEmpty()) {
            return
        }
        //检测此次是否之前已经写入NFC卡成功
        if(mIsWriteDataSuccess)return//已经写入NFC卡数据成功，则不保存至本地了
        //保存数据至本地

        LocalConfig.labelTempData = generateLabelJson(viewModel.mImgUri?.toString())
    }

    /**
     * 删除保存的本地数据，一般用在写入成功的时候
     */
    private fun clearSavedTempData(){
        // Empties the draft and stops the autosave timer, so no new draft is written until the
        // next onResume.
        if(mIsEditMode)return
        //清除本地保存的数据
        LocalConfig.labelTempData = ""
        removeSaveTempDataTask()
    }

    /**
     * With needPath false, imgPath is always null. Otherwise a non-empty path argument wins, and
     * if it is null or empty mImgUri's string is used. The constructor arguments are positional:
     * imgPath, then content, then title.
     */
    private fun generateLabelJson(path:String? = null,needPath: Boolean = true):String{
        val contentData = LabelContent(
            if(!needPath) null else path.takeUnless { it.isNullOrEmpty() } ?: viewModel.mImgUri?.toString(),
            mBinding.etContent.text.toString(),
            mBinding.etTitle.text.toString(),
        )
        return JsonUtil.beanToJsonNoNull(contentData)
    }

    /**
     * Shape of the JSON shared by drafts, local data, cloud data and DynamicCard.contentJson.
     * Field names matter to anything that reads that JSON back.
     */
    data class LabelContent(
        var imgPath:String? = null,//本地图片地址
        var content:String? = null,//内容
        var title:String? = null,//标题
    )

    override fun onResume() {
        super.onResume()
        startCheckIfNeedSaveData()
    }

    /**
     * The draft is saved before the timer is cancelled, so edits made since the last 9-second tick
     * are not lost when leaving the screen.
     */
    override fun onPause() {
        //暂停的时候也需要检测是否要保存数据
        doSaveWorkIfNeed()
        removeSaveTempDataTask()
        super.onPause()
    }

    /**
     * Removes only messages with mSaveDataSignal; other messages on mHandler are left alone.
     */
    private fun removeSaveTempDataTask() {
        if (mHandler.hasMessages(mSaveDataSignal)) {
            mHandler.removeMessages(mSaveDataSignal)
        }
    }

    private fun initializeListPopupMenu(view: View) = ListPopupWindow(this, null, androidx.appcompat.R.attr.listPopupWindowStyle).apply {
        // Create a simple adapter with the list items
        val adapter = ArrayAdapter(this@AddDynamicLabelActivity, R.layout.simple_popup_item, popupItems)

        // Set the adapter and anchor view
        setBackgroundDrawable(getDrawable(R.drawable.bg_card))
        setAdapter(adapter)
        setAnchorView(view)

        // Handle item clicks
        setOnItemClickListener { _, _, position, _ ->

            if(position == 0){
                hideOrShowTime(adapter)
            } else if (position == 1){
                updateTime()
            } else if (position == 2){
                removePic()
            } else if(position == 3){
                lunchActivity(this@AddDynamicLabelActivity, LabelHistoryActivity::class.java)
            }
            dismiss()
        }

        horizontalOffset = (-30).dp2px()
        width = 100.dp2px()
    }

    private fun writeNFCData(tag: Tag){
        // Writing needs an id and a storage choice in the view model; in edit mode both come from
        // initData. A tag tapped before that gives the "finish editing first" toast.
        if (viewModel.mWriteUid.isNullOrEmpty() || viewModel.mWriteAsLocal == null) {
            ToastUtils.shortToast("请编辑完数据后再写入哦")
            return
        }

        // The payload is the id, a pipe, then 0 for local or 1 for cloud. For example, id abc
        // stored in the cloud gives "abc|1".
        val writeData = viewModel.prepareNfcWriteData("${viewModel.mWriteUid}|${if (viewModel.mWriteAsLocal == true) 0 else 1}")
        if (writeData == null) {
            ToastUtils.shortToast("数据生成失败")
            return
        }
        // The prepared record comes first, followed by an Android Application Record naming this
        // package. With that record, Android routes tags that have it to this app.
        val records: Array<NdefRecord> = arrayOf(
            writeData,
            NdefRecord.createApplicationRecord(packageName)
        )
        val message = NdefMessage(records)

        // A successful write blocks further drafts and deletes the saved one. A failed write
        // clears the flag, so autosave can resume.
        writeToCard(message,tag){
            isSuccess ->
            if(isSuccess){
                mIsWriteDataSuccess = true
                clearSavedTempData()
            }else{
                mIsWriteDataSuccess = false
            }
        }
    }

    /**
     * 从媒体选择中选择图片
     */
    private fun openMediaPickerWithCheckPermission(mediaType: MediaType) {
        // Android 13 (API 33) and above need READ_MEDIA_IMAGES; older versions need
        // READ_EXTERNAL_STORAGE.
        val permissionStr = if (DeviceHelper.isMinSdk33()) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        // Granted launches the media picker. Denied shows a toast. The rationale path shows a
        // dialog whose positive button calls toSelfSetting.
        checkPermission(
            permissionList = listOf(
                permissionStr
            ),
            grantedCallback = {
                launchImageSelect.launch(MediaPickerConfig(mediaType = mediaType))
            },
            deniedCallback = {
                ToastUtils.shortToast(getString(R.string.no_permission_tips, mediaType.valueString))
            },
            rationaleCallback = {
                SimpleDialog(this)
                    .setMessage(
                        getString(
                            R.string.reuire_some_permission,
                            mediaType.valueString
                        )
                    )
                    .setPositiveBtn { _, _ ->
                        toSelfSetting(this)
                    }
                    .show()
            },
            title = getString(R.string.permission_tips, mediaType.valueString),
            message = getString(R.string.nfc_media_permission_detail, mediaType.valueString, mediaType.valueString)

        )
    }

    /**
     * Only the first selected media item is used; an empty selection leaves the current image
     * unchanged.
     */
    private val launchImageSelect = registerMediaPicker(callback = { medias ->
        if (medias.isNotEmpty()) {
            showImageView(medias[0].uri)
        }
    })


    /**
     * Each message triggers a save check and then reschedules the same signal 9000 ms later
     * through msg.target, this handler. Returning false lets Handler.handleMessage run as well.
     */
    private val mHandler = Handler(Looper.getMainLooper()) { msg ->
        doSaveWorkIfNeed()
        msg.target.sendEmptyMessageDelayed(mSaveDataSignal,mSaveDataInterval)
        false
    }


    /**
     * 隐藏或显示时间
     */
    private fun hideOrShowTime(adapter: ArrayAdapter<String>){
        if(mBinding.tvTime.visibility == View.GONE){
            mBinding.tvTime.visibility = View.VISIBLE
            //更新时间
            updateTime()
            popupItems[0] = "隐藏时间"
        } else {
            mBinding.tvTime.visibility = View.GONE
            viewModel.mWriteTime = null
            popupItems[0] = "显示时间"

        }
        adapter.notifyDataSetChanged()
    }
    /**
     * 更新时间
     */
    private fun updateTime(){
        viewModel.mWriteTime = System.currentTimeMillis()
        mBinding.tvTime.text = TimeUtils.format(viewModel.mWriteTime?:0, mTimeFormat)
    }
}
