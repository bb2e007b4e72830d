/*
 * Builds the "create" tab of an NFC writer: a two-column grid of message types, each opening an
 * input dialog, and the code that turns the confirmed input into an NdefMessage written to the
 * next tag. Confirming a dialog validates the input, stores the type key and payload in
 * mSelectMsgType and mWriteNdefData, and shows a ReadWriteDialog. Writing happens later, in
 * onNewIntent when a tag arrives, and only if that dialog is showing and waiting. Records can also
 * be collected in the view model's list through onAddRecordListener and written together as
 * "type_all". Media pickers, the scheme parser, the QR scanner and the permission launchers feed
 * their results back into the dialog held in mEditDialog.
 */
package com.quavinor.nfcwriter.ui.main.write

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavinor.core.extension.dp2px
import com.quavinor.core.extension.getString
import com.quavinor.mediapicker.helper.DeviceHelper
import com.quavinor.mediapicker.model.MediaPickerConfig
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.mediapicker.ui.mediapicker.MediaPickerLauncher
import com.quavinor.mediapicker.ui.mediapicker.registerMediaPicker
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.NdefTypeInfo
import com.quavinor.nfcwriter.bean.NdefWriteInfo
import com.quavinor.nfcwriter.databinding.FragmentWriteByCreateBinding
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.nfc.ndef.wrapper.MessageWrapProcessor
import com.quavinor.nfcwriter.ui.base.BaseFragment
import com.quavinor.nfcwriter.ui.main.MainViewModel
import com.quavinor.nfcwriter.ui.main.extension.dynamicScheme.ParseSchemeRLActivity
import com.quavinor.nfcwriter.ui.scan.QRSCanerActivity
import com.quavinor.nfcwriter.ui.widget.BltSelectDialog
import com.quavinor.nfcwriter.ui.widget.ConnectToXiaomiDialog
import com.quavinor.nfcwriter.ui.widget.CreateAlipayNFCDialog
import com.quavinor.nfcwriter.ui.widget.EmailInputDialog
import com.quavinor.nfcwriter.ui.widget.GridSpaceDecoration
import com.quavinor.nfcwriter.ui.widget.ListAppPopupWindow
import com.quavinor.nfcwriter.ui.widget.MediaInputDialog
import com.quavinor.nfcwriter.ui.widget.MultiNdefRecordManagerDialog
import com.quavinor.nfcwriter.ui.widget.OnAddRecordListener
import com.quavinor.nfcwriter.ui.widget.OnAppSelectListener
import com.quavinor.nfcwriter.ui.widget.OnOKClickListener
import com.quavinor.nfcwriter.ui.widget.ReadWriteDialog
import com.quavinor.nfcwriter.ui.widget.ReadWriteStatus
import com.quavinor.nfcwriter.ui.widget.SchemeInputDialog
import com.quavinor.nfcwriter.ui.widget.SimpleDialog
import com.quavinor.nfcwriter.ui.widget.SmsInputDialog
import com.quavinor.nfcwriter.ui.widget.TextInputDialog
import com.quavinor.nfcwriter.ui.widget.VCardInputDialog
import com.quavinor.nfcwriter.ui.widget.WifiInputDialog
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.RegexUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WriteByCreateFragment : BaseFragment<FragmentWriteByCreateBinding, MainViewModel>() {
    /**
     * Created on first need and then reused by every write path; onNewIntent writes only while
     * this dialog is showing with status WAITING.
     */
    var mReadWriteDialog: ReadWriteDialog? = null
    /**
     * Holds whichever input dialog is open now; the callbacks below cast it to the concrete type
     * they expect, so they only work while the matching dialog is the one stored here.
     */
    var mEditDialog: BottomSheetDialog? = null
    /**
     * Type key captured when the user confirms; "type_all" sends onNewIntent to the batch branch,
     * and the other keys choose the record layout in prepareNdefData.
     */
    private var mSelectMsgType: String? = null
    /**
     * Payload handed to MessageWrapProcessor.wrap together with mSelectMsgType when a tag is
     * tapped.
     */
    private var mWriteNdefData: Array<String>? = null//写卡数据
    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, before it is started, as registerForActivityResult requires.
     */
    private var mRequestPermission: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // On a grant the device selector opens right away, so the user does not have to tap
            // the search icon again.
            if (it) {
                showBltSelectDialog()
            } else {
                ToastUtils.shortToast(getString(R.string.blt_permission_require))
            }
        }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        // Two columns, matching the spanCount given to the decoration below.
        mBinding.rvCreateItem.layoutManager = GridLayoutManager(context, 2)
        // Applies 12dp both between cells and along the outer edges of the grid.
        mBinding.rvCreateItem.addItemDecoration(
            GridSpaceDecoration(
                spanCount = 2,
                spacing = 12f.dp2px(),
                edgeSpacing = 12f.dp2px()
            )
        )
        val adapter = WriteItemAdapter()
        mBinding.rvCreateItem.adapter = adapter
        // preData builds the item list once per view; each item's lambda runs only when that cell
        // is tapped.
        adapter.submitList(preData())
        mBinding.cardList.setOnClickListener {
            // Only a non-null, non-empty record list opens the manager; initData also hides this
            // button while the list is empty.
            if (viewModel.mNdefWriteInfoList.value != null && viewModel.mNdefWriteInfoList.value!!.isNotEmpty()) {
                mEditDialog =
                    MultiNdefRecordManagerDialog(requireContext(), viewModel.mNdefWriteInfoList.value!!).apply {
                        // Filters by identity (!==), so only this exact entry goes even if another
                        // entry holds equal data; assigning a new list is what makes observers see
                        // the removal.
                        onRemoveListener = { item, i ->
                            viewModel.mNdefWriteInfoList.value =
                                viewModel.mNdefWriteInfoList.value?.filter { it !== item }?.toMutableList()
                        }
                        // Stores a copy of the reordered list so the dialog's own list is not
                        // shared with the view model.
                        onReorderListener = {
                            viewModel.mNdefWriteInfoList.value = it.toMutableList()
                        }
                        // Confirming in the manager marks a batch write; onNewIntent then joins
                        // every stored record into one message instead of wrapping mWriteNdefData.
                        listener = {
                            mSelectMsgType = "type_all"
                            if (mReadWriteDialog == null) {
                                mReadWriteDialog = ReadWriteDialog(requireContext())
                            }
                            mReadWriteDialog?.showContinueCB()
                            mReadWriteDialog?.show()
                        }
                        show()
                    }
            }
        }
    }

    override fun initData() {
        // Keeps the record-manager button in step with the list: hidden for null or empty, shown
        // otherwise.
        viewModel.mNdefWriteInfoList.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                mBinding.cardList.visibility = View.GONE
            } else {
                mBinding.cardList.visibility = View.VISIBLE
            }
        }
    }


    private fun preData(): List<NdefTypeInfo> {
        return listOf(
            NdefTypeInfo(R.string.ndef_type_text.getString(), R.drawable.ic_text) {
                // Confirm goes through okClickListener and writes the single record; the add
                // action goes through onAddRecordListener and queues it for a batch write.
                mEditDialog = TextInputDialog(requireContext()).apply {
                    setMsgType("type_text")
                    setTitleTv(R.string.ndef_type_text)
                    mAddRecordListener = onAddRecordListener
                }
                mEditDialog?.show()
                (mEditDialog as TextInputDialog).listener = okClickListener
            },
            NdefTypeInfo(R.string.ndef_type_wifi.getString(), R.drawable.ic_wifi) {
                mEditDialog = WifiInputDialog(requireContext()).apply {
                    show()
                    listener = okClickListener
                    mAddRecordListener = onAddRecordListener
                }
            },
            NdefTypeInfo(R.string.ndef_type_app.getString(), R.drawable.ic_android) {
                mEditDialog = TextInputDialog(requireContext()).apply {
                    setMsgType("type_start_app")
                    setTitleTv(R.string.ndef_type_app)
                    // The span runs from character 29 up to but not including 35 of the tips text;
                    // setSpan throws if the translated string is shorter than 35 characters, so
                    // every locale must keep at least that length.
                    val tips = SpannableString(getString(R.string.app_list_read_tips))
                    tips.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // Opens this app's settings page from the clickable part of the
                                // tips.
                                toSelfSetting(requireContext())
                            }
                        },
                        29,
                        29 + 6,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    setTips(tips)
                    show()
                    listener = okClickListener
                    mAddRecordListener = onAddRecordListener
                    // The right icon opens an installed-app list, and the chosen package name
                    // replaces the text in this dialog.
                    mRightIconListener = View.OnClickListener {
                        val window = ListAppPopupWindow(requireContext())
                        window.show()
                        window.setOnAppSelectListener(object : OnAppSelectListener {
                            // Reads mEditDialog instead of the dialog in scope; it is the same
                            // TextInputDialog as long as no other input dialog was opened in
                            // between.
                            override fun onSelected(v: View, pos: Int, pkgName: String) {
                                (mEditDialog as TextInputDialog).updateEt(pkgName)
                                window.dismiss()
                            }
                        })
                    }
                    showRightIcon()
                }
            },
            NdefTypeInfo(R.string.ndef_type_vcard.getString(), R.drawable.ic_card) {
                mEditDialog = VCardInputDialog(requireContext()).apply {
                    show()
                    listener = okClickListener
                    mAddRecordListener = onAddRecordListener
                }
            },
            NdefTypeInfo(R.string.ndef_type_uri.getString(), R.drawable.ic_link) {
                mEditDialog = TextInputDialog(requireContext()).apply {
                    setTitleTv(R.string.input_uri_tips)
                    setMsgType("type_url")
                }
                mEditDialog?.show()
                (mEditDialog as TextInputDialog).listener = okClickListener
                (mEditDialog as TextInputDialog).mAddRecordListener = onAddRecordListener
            },
            NdefTypeInfo(R.string.ndef_type_phone.getString(), R.drawable.ic_call) {
                mEditDialog = TextInputDialog(requireContext()).apply {
                    setMsgType("type_tel")
                    setTitleTv(R.string.input_phone_tips)
                }
                mEditDialog?.show()
                (mEditDialog as TextInputDialog).listener = okClickListener
                (mEditDialog as TextInputDialog).mAddRecordListener = onAddRecordListener
            },
            NdefTypeInfo(R.string.ndef_type_email.getString(), R.drawable.ic_mail) {
                mEditDialog = EmailInputDialog(requireContext()).apply {
                    show()
                    listener = okClickListener
                    mAddRecordListener = onAddRecordListener
                }
            },
            NdefTypeInfo(R.string.ndef_type_app_scheme.getString(), R.drawable.ic_bolt) {
                mEditDialog = SchemeInputDialog(requireContext()).apply {
                    // Sends the current input, or defaultUrl when it is empty, to
                    // ParseSchemeRLActivity; the parsed value comes back through
                    // startActivityForGetParseResult.
                    setRightIVListener {
                        startActivityForGetParseResult.launch(
                            Intent(
                                requireContext(),
                                ParseSchemeRLActivity::class.java
                            ).putExtra(
                                "parse_url",
                                (mEditDialog as SchemeInputDialog).getInputText().ifEmpty { defaultUrl })
                        )
                    }
                    show()
                    listener = okClickListener
                }
            },
            NdefTypeInfo(R.string.ndef_type_sms.getString(), R.drawable.ic_sms) {
                mEditDialog = SmsInputDialog(requireContext()).apply {
                    show()
                    listener = okClickListener
                    mAddRecordListener = onAddRecordListener
                }
            },
            NdefTypeInfo(R.string.ndef_type_blt.getString(), R.drawable.ic_bluetooth) {
                mEditDialog = TextInputDialog(requireContext()).apply {
                    setMsgType("type_blt")
                    mRightIconListener = View.OnClickListener {
                        // From Android 12 (API S) listing paired devices needs BLUETOOTH_CONNECT
                        // at runtime; if it is missing the request is launched and the click ends,
                        // and mRequestPermission's callback opens the selector after a grant.
                        // Older versions skip the check.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                            ActivityCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.BLUETOOTH_CONNECT
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            mRequestPermission.launch(Manifest.permission.BLUETOOTH_CONNECT)
                            return@OnClickListener
                        }
                        showBltSelectDialog()
                    }
                    setTitleTv(R.string.ndef_type_blt)
                    setHint(R.string.input_mac_hint.getString())
                }
                // Listeners and the search icon are set after show, on the same instance stored in
                // mEditDialog.
                mEditDialog?.show()
                (mEditDialog as TextInputDialog).apply {
                    showRightIcon(R.drawable.ic_blt_search)
                    listener = okClickListener
                    mAddRecordListener = onAddRecordListener
                }
            },
            NdefTypeInfo(R.string.ndef_type_picture.getString(), R.drawable.ic_image) {
                mEditDialog = MediaInputDialog(requireContext()).apply {
                    setMsgType("type_picture")
                    // Opens the media picker only after the permission check; the picked item is
                    // written into this dialog by the launcher property at the end of the class.
                    mRightIconListener = View.OnClickListener {
                        openMediaPickerWithCheckPermission(MediaType.IMAGE)
                    }
                    setTitleTv(R.string.ndef_type_picture)
                    setHint(R.string.ndef_type_picture_tips.getString())
                }
                mEditDialog?.show()
                (mEditDialog as MediaInputDialog).listener = okClickListener
            },
            NdefTypeInfo(R.string.ndef_type_video.getString(), R.drawable.ic_video) {
                mEditDialog = MediaInputDialog(requireContext()).apply {
                    setMsgType("type_video")
                    mRightIconListener = View.OnClickListener {
                        openMediaPickerWithCheckPermission(MediaType.VIDEO)
                    }
                    setTitleTv(R.string.ndef_type_video)
                    setHint(R.string.ndef_type_video_tips.getString())
                }
                mEditDialog?.show()
                (mEditDialog as MediaInputDialog).listener = okClickListener
            },
            NdefTypeInfo(R.string.ndef_type_audio.getString(), R.drawable.ic_audio) {
                mEditDialog = MediaInputDialog(requireContext()).apply {
                    setMsgType("type_audio")
                    mRightIconListener = View.OnClickListener {
                        openMediaPickerWithCheckPermission(MediaType.AUDIO)
                    }
                    setTitleTv(R.string.ndef_type_audio)
                    setHint(R.string.ndef_type_audio_tips.getString())
                }
                mEditDialog?.show()
                (mEditDialog as MediaInputDialog).listener = okClickListener
            },
            NdefTypeInfo(R.string.connect_to_xiaomi.getString(), R.drawable.ic_mi) {
                // Only the confirm listener is set here, so this dialog has no add-record path.
                mEditDialog = ConnectToXiaomiDialog(requireContext()).apply {
                    listener = okClickListener
                }
                mEditDialog?.show()
            },
            NdefTypeInfo(R.string.alipay_nfc_pay_card.getString(), R.drawable.ic_alipay) {
                mEditDialog = CreateAlipayNFCDialog(requireContext()).apply {
                    // This dialog's listener only starts the QR scanner; the scan result, not this
                    // dialog, sets the type and payload in startActivityForGetQRScanResult.
                    listener = {
                        startActivityForGetQRScanResult.launch(
                            Intent(
                                this@WriteByCreateFragment.context,
                                QRSCanerActivity::class.java
                            )
                        )
                    }
                }.apply {
                    show()
                }
            }
        )
    }

    /**
     * Puts the selected device value into the open text field; the callback's third argument
     * carries it even though it is named pkgName.
     */
    private fun showBltSelectDialog() {
        BltSelectDialog(requireContext()).setOnAppSelectListener(object : OnAppSelectListener {
            override fun onSelected(v: View, pos: Int, pkgName: String) {
                (mEditDialog as TextInputDialog).updateEt(pkgName);
            }

        }).show()
    }

    /**
     * 解析动态 scheme
     */
    private val startActivityForGetParseResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val resultCode = result.resultCode
        val data = result.data

        // An empty or missing result leaves the user's input as it was.
        val parseResult = data?.getStringExtra("parse_url")
        if (!parseResult.isNullOrEmpty()) {
            (mEditDialog as SchemeInputDialog).updateEt(parseResult)
        }
    }

    /**
     * 提交自定义信息
     */
    private val okClickListener: OnOKClickListener = object : OnOKClickListener {
        // Checks the input for the given type and, on failure, shows the error in the open dialog
        // and returns early; types not listed skip the check. Every path returns false, including
        // success, and the shown code leaves what that value means to the dialog.
        override fun onOKClick(v: View, inputInfo: Array<String>, type: String): Boolean {
            when (type) {
                "type_text",
                "type_url",
                "type_tel" -> {
                    // An empty array or an empty first entry counts as missing input.
                    if (inputInfo.size == 0 || inputInfo[0].isEmpty()) {
                        (mEditDialog as TextInputDialog).setError(R.string.input_empty.getString())
                        return false
                    }
                }

                "type_blt" -> {
                    // The first entry must pass RegexUtils.isMacValid to be accepted as a device
                    // address.
                    if (inputInfo.size == 0 || !RegexUtils.isMacValid(inputInfo[0])) {
                        (mEditDialog as TextInputDialog).setError(R.string.mac_error.getString())
                        return false
                    }
                }

                "type_start_app" -> {
                    if (inputInfo.size == 0 || inputInfo[0].isEmpty()) {
                        (mEditDialog as TextInputDialog).setError(R.string.input_empty.getString())
                        return false
                    }
                }

                "type_app_scheme" -> {
                    // Scheme, email, vCard, Wi-Fi, media and device dialogs check their own fields
                    // through isInputError.
                    if ((mEditDialog as SchemeInputDialog).isInputError()) {
                        (mEditDialog as SchemeInputDialog).setError(R.string.input_empty.getString())
                        return false
                    }
                }

                "type_email" -> {
                    if ((mEditDialog as EmailInputDialog).isInputError()) {
                        (mEditDialog as EmailInputDialog).setError()
                        return false
                    }
                }

                "type_vcard" -> {
                    if ((mEditDialog as VCardInputDialog).isInputError()) {
                        (mEditDialog as VCardInputDialog).setError()
                        return false
                    }
                }

                "type_wifi" -> {
                    if ((mEditDialog as WifiInputDialog).isInputError()) {
                        (mEditDialog as WifiInputDialog).setError()
                        return false
                    }
                }

                "type_picture",
                "type_video",
                "type_audio" -> {
                    if ((mEditDialog as MediaInputDialog).isInputError()) {
                        (mEditDialog as MediaInputDialog).setError(R.string.input_empty.getString())
                        return false
                    }
                }

                "type_connect_to_xiaomi" -> {
                    if ((mEditDialog as ConnectToXiaomiDialog).isInputError()) {
                        (mEditDialog as ConnectToXiaomiDialog).setError(R.string.mac_error.getString())
                        return false
                    }
                }
            }
            // Only stores the request here; nothing is written until a tag arrives in onNewIntent
            // while the ReadWriteDialog is waiting.
            mSelectMsgType = type
            mWriteNdefData = when (type) {
                "type_video" -> {
                    arrayOf("nw1/3", inputInfo[0] ?: "")
                }

                "type_picture" -> {
                    arrayOf("nw1/2", inputInfo[0] ?: "")
                }

                "type_audio" -> {
                    arrayOf("nw1/4", inputInfo[0] ?: "")
                }

                "type_app_scheme" -> {
                    arrayOf("nw1/1", inputInfo[0] ?: "")
                }

                else -> {
                    inputInfo
                }
            }
            // Showing the dialog puts the fragment in the waiting state that isCustomDataPrepare
            // checks.
            if (mReadWriteDialog == null) {
                mReadWriteDialog = ReadWriteDialog(requireContext())
            }
            mReadWriteDialog?.showContinueCB()
            mReadWriteDialog?.show()
            return false
        }
    }

    private val onAddRecordListener: OnAddRecordListener = object : OnAddRecordListener {
        // Builds the record right away and stores it in the view model's list instead of writing,
        // so several records can later go onto one tag.
        override fun onAddRecord(v: View, inputInfo: Array<String>, type: String) {
            // Bluetooth input is checked here again, because this path does not pass through
            // okClickListener's validation.
            if (type == "type_blt" && (inputInfo.isEmpty() || !RegexUtils.isMacValid(
                    inputInfo[0]
                ))
            ) {
                (mEditDialog as TextInputDialog).setError(R.string.mac_error.getString())
                return
            }
            // Wrapping at add time means bad input is refused with a toast before it ever reaches
            // the list.
            val record = try {
                MessageWrapProcessor.instance.wrap(type, inputInfo)
            } catch (_: Exception) {
                ToastUtils.shortToast(R.string.add_failure)
                return
            }
            val info = NdefWriteInfo().apply {
                this.ndefRecord = record
                this.type = type
                this.inputInfo = inputInfo
            }
            (viewModel.mNdefWriteInfoList.value ?: mutableListOf()).apply {
                add(info)
                viewModel.mNdefWriteInfoList.postValue(this)
            }
        }

    }

    /**
     * 启动文件选择
     */
    private val startActivityForOpenFile: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            val resultCode = result.resultCode
            val data = result.data
            if (resultCode == RESULT_OK) {
                // data.data is the chosen content Uri despite the variable's name; an empty string
                // is used when there is none.
                val mimeType = data?.data
                (mEditDialog as MediaInputDialog).updateEt(mimeType?.toString() ?: "")
            }
        }

    /**
     * 启动二维码扫描
     */
    private val startActivityForGetQRScanResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // Proceeds only when the scan returned non-empty text and no error text.
                val scanResult = result?.data?.getStringExtra(QRSCanerActivity.EXTRA_SCAN_RESULT)
                val errorMsg = result?.data?.getStringExtra(QRSCanerActivity.EXTRA_SCAN_ERROR)
                if (!scanResult.isNullOrEmpty() && errorMsg.isNullOrEmpty()) {
                    // The scanned text must be a valid URL; the view model then turns it into the
                    // single payload string written under the collection-code type key.
                    if (RegexUtils.isUrlValid(scanResult)) {
                        //支付宝收款码类型
                        mSelectMsgType = "type_alipay_collection_code"
                        val encodeUrl = arrayOf(
                            viewModel.getAlipayCollectionNdefMsg(scanResult).apply {
                                LogUtils.e(TAG, "parseResult=$scanResult , encodeUrl=$this")
                            }
                        )
                        mWriteNdefData = encodeUrl
                        if (mReadWriteDialog == null) {
                            mReadWriteDialog = ReadWriteDialog(requireContext())
                        }
                        mReadWriteDialog?.showContinueCB()
                        mReadWriteDialog?.show()
                    } else {
                        ToastUtils.shortToast("请确认是否正确的支付宝收款二维码")
                    }
                } else {
                    ToastUtils.shortToast("未能识别到有效二维码")
                }
            }
        }

    /**
     * 写卡
     */
    private fun writeToCard(ndefMsg: NdefMessage, tag: Tag?) {
        // Tag I/O blocks, so it runs on the IO dispatcher and only the result is handed back to
        // the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val writeSuccess = try {
                // A tag that is already NDEF-formatted is written directly; an unformatted one
                // that supports formatting gets the message while it is formatted; any other tag
                // throws, and the catch turns that into a failed write. use closes the tag
                // connection on both paths.
                val ndef = Ndef.get(tag)
                if (ndef != null) {
                    ndef.use {
                        it.connect()
                        it.writeNdefMessage(ndefMsg)
                    }
                } else {
                    //未格式化的卡，格式化时写入
                    NdefFormatable.get(tag)?.use {
                        it.connect()
                        it.format(ndefMsg)
                    } ?: throw IllegalStateException("tag does not support ndef")
                }
                true
            } catch (e: Exception) {
                false
            }
            withContext(Dispatchers.Main) {
                // Passes the outcome and no message text to the dialog on the main thread.
                mReadWriteDialog?.showResult(writeSuccess, null)
            }
        }
    }

    /**
     * nfc 写入数据处理
     */
    private fun prepareNdefData(ndefRecord: NdefRecord): NdefMessage {
        // Adds application records after the main record according to the stored type. For a
        // scheme, a target package other than this app gives a URI record of the raw input plus
        // that package's record; otherwise the wrapped record plus this app's package. Media types
        // get this app's package, the collection-code type a fixed package, and everything else is
        // a single record.
        return when (mSelectMsgType) {
            "type_app_scheme" -> {
                // The size is 2 whenever okClickListener stored a scheme payload, so the package
                // is resolved from the second entry, the user's input.
                val pkgName = if (mWriteNdefData?.size == 2) {
                    viewModel.getJumpPackageName(requireContext(), mWriteNdefData?.get(1) ?: "")
                } else {
                    requireContext().packageName
                }
                NdefMessage(
                    arrayOf(
                        if (pkgName != requireContext().packageName) {
                            //创建 uri 解析
                            NdefRecord.createUri(mWriteNdefData?.get(1) ?: "")
                        } else {
                            ndefRecord
                        },
                        NdefRecord.createApplicationRecord(pkgName)
                    )
                )
            }

            "type_picture",
            "type_video",
            "type_audio" -> {
                NdefMessage(
                    arrayOf(
                        ndefRecord,
                        NdefRecord.createApplicationRecord(requireContext().packageName)
                    )
                )
            }

            "type_alipay_collection_code" -> {
                NdefMessage(
                    arrayOf(
                        ndefRecord,
                        NdefRecord.createApplicationRecord("com.eg.android.AlipayGphone")
                    )
                )
            }

            else -> {
                NdefMessage(
                    arrayOf(
                        ndefRecord
                    )
                )
            }
        }
    }

    /**
     * 自定义数据是否准备好
     */
    private fun isCustomDataPrepare(): Boolean {
        // Ready means the read/write dialog is on screen and still waiting for a tag.
        if (mReadWriteDialog?.isShowing == true && mReadWriteDialog?.mStatus == ReadWriteStatus.WAITING) {
            return true
        }
        return false

    }

    /**
     * Runs when a tag is tapped. Batch mode writes every stored record, single mode wraps the
     * stored type and payload, a tap before anything is prepared gives a toast, and a waiting
     * dialog with no stored data reports a failed write.
     */
    override fun onNewIntent(
        intent: Intent,
        cardType: CardType,
        tag: Tag?,
        ndefMessage: NdefMessage?
    ) {
        if (isCustomDataPrepare() && mSelectMsgType == "type_all" && (!viewModel.mNdefWriteInfoList.value.isNullOrEmpty())) {
            writeToCard(
                NdefMessage(
                    mutableListOf<NdefRecord>().apply {
                        // Entries whose ndefRecord is null are skipped, and the others keep the
                        // list order set in the manager dialog.
                        viewModel.mNdefWriteInfoList.value?.forEach {
                            it.ndefRecord?.let { record ->
                                add(record)
                            }
                        }
                    }.toTypedArray()
                ),
                tag
            )
        } else if (isCustomDataPrepare() && mSelectMsgType != null && mWriteNdefData != null) {
            // Only IllegalAccessException from wrap is caught here and turned into a data-error
            // toast.
            val ndefData = try {
                MessageWrapProcessor.instance.wrap(mSelectMsgType!!, mWriteNdefData!!)
            } catch (_: IllegalAccessException) {
                ToastUtils.shortToast(R.string.data_error)
                return
            }
            // prepareNdefData adds the application records that belong to the stored type before
            // the message is written.
            writeToCard(prepareNdefData(ndefData), tag)
        } else if (!isCustomDataPrepare()) {
            // Covers taps that come before any dialog has been confirmed, or after the dialog was
            // closed or left the waiting state.
            ToastUtils.shortToast(R.string.data_prepare_first.getString())
        } else {
            mReadWriteDialog?.showResult(false, R.string.write_failure_try_retry.getString())
        }
    }

    private fun requestPermission(
        success: () -> Unit,
        fail: () -> Unit,
        permission: String,
    ) {
        // Registers a new one-off launcher on each call and launches it at once with the single
        // permission.
        val launcher: ActivityResultLauncher<String> =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                if (it) {
                    success.invoke()
                } else {
                    fail.invoke()
                }
            }
        launcher.launch(permission)
    }

    private fun openMediaPickerWithCheckPermission(mediaType: MediaType) {
        // From API 33 each media kind needs its own READ_MEDIA_* permission; older versions use
        // READ_EXTERNAL_STORAGE. Any other media type gets an empty permission string.
        val requirePermissionType = when (mediaType) {
            MediaType.IMAGE -> if (DeviceHelper.isMinSdk33()) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
            MediaType.VIDEO -> if (DeviceHelper.isMinSdk33()) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_EXTERNAL_STORAGE
            MediaType.AUDIO -> if (DeviceHelper.isMinSdk33()) Manifest.permission.READ_MEDIA_AUDIO else Manifest.permission.READ_EXTERNAL_STORAGE
            else -> ""
        }

        // Granted launches the picker for this media type; the rationale case shows a toast; the
        // denied case offers a dialog whose button opens this app's settings, shown only when the
        // host is an AppCompatActivity.
        checkPermission(
            permissionList = listOf(requirePermissionType),
            grantedCallback = { launcher.launch(MediaPickerConfig(mediaType = mediaType)) },
            rationaleCallback = {
                ToastUtils.shortToast(
                    getString(
                        R.string.no_permission_tips,
                        mediaType.valueString
                    )
                )
            },
            deniedCallback = {
                if (requireActivity() is AppCompatActivity) {
                    SimpleDialog(requireActivity() as AppCompatActivity)
                        .setMessage(
                            getString(
                                R.string.reuire_some_permission,
                                mediaType.valueString
                            )
                        )
                        .setPositiveBtn { _, _ ->
                            toSelfSetting(requireActivity())
                        }
                        .show()
                }
            },
            title = getString(
                R.string.permission_tips,
                mediaType.valueString
            ),
            message = getString(
                R.string.nfc_media_permission_detail,
                mediaType.valueString,
                mediaType.valueString
            )
        )
    }

    companion object {
        /**
         * Sent to the scheme parser when the scheme field is left empty.
         */
        val defaultUrl = "default_url"
    }

    /**
     * 从媒体选择中获取文件的 Uri
     */
    private val launcher: MediaPickerLauncher =
        registerMediaPicker(
            callback = { list ->
                if (list.isNotEmpty()) {
                    (mEditDialog as? MediaInputDialog)?.updateEt(list[0].uri.toString())
                }
            },
            audioCallBack = { list ->
                if (list.isNotEmpty()) {
                    (mEditDialog as? MediaInputDialog)?.updateEt(list[0].path)
                }
            }
        )
}
