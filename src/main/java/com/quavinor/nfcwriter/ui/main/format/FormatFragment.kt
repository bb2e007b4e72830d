/*
 * Lets the user choose how tags are formatted and then formats the next tag that arrives. initView
 * restores the saved mode from SPUtils and wires up a popup list that changes and saves it.
 * onNewIntent picks the card type and asks for confirmation in a TipsDialog. processFormat then
 * runs the MIFARE Classic or NDEF path on the IO dispatcher and posts results back to the main
 * thread. mDialog is shared state: processFormat creates it, and both the result code and the
 * progress listener write into it.
 */
package com.quavinor.nfcwriter.ui.main.format

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.lifecycleScope
import com.quavinor.core.extension.getDrawable
import com.quavinor.core.extension.getString as getResString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.FragmentFormatBinding
import com.quavinor.nfcwriter.interfaces.ProgressListener
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.nfc.mifareclassic.KeyManager
import com.quavinor.nfcwriter.nfc.mifareclassic.WriteMCCard
import com.quavinor.nfcwriter.ui.base.BaseFragment
import com.quavinor.nfcwriter.ui.main.MainActivity
import com.quavinor.nfcwriter.ui.main.MainViewModel
import com.quavinor.nfcwriter.ui.widget.ReadWriteDialog
import com.quavinor.nfcwriter.ui.widget.TipsDialog
import com.quavinor.nfcwriter.utils.NfcUtils
import com.quavinor.nfcwriter.utils.SPUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FormatFragment : BaseFragment<FragmentFormatBinding, MainViewModel>(){

    /**
     * The popup's click position indexes this list, so its order must match the entries of
     * format_list_popup_window_content.
     */
    private val mCardTypeList: List<CardType> = listOf(CardType.TYPE_ALL, CardType.TYPE_MIFARE_CLASSIC,CardType.TYPE_NDEF)
    private val mFormatTypeName: Map<CardType, String> = mapOf(
        CardType.TYPE_ALL to getResString(R.string.format_type_auto),
        CardType.TYPE_MIFARE_CLASSIC to getResString(R.string.format_type_m1),
        CardType.TYPE_NDEF to getResString(R.string.format_type_ndef)
    )
    var mCardType = CardType.TYPE_ALL
    private var mDialog: ReadWriteDialog? = null

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        // -1 means no mode has been saved yet, so the default TYPE_ALL and the layout's text stay
        // in place. A saved value is mCardType.type from the popup, and toCardType turns it back
        // into a CardType; the !! throws if a stored int no longer maps to a type.
        var format : Int ? = SPUtils["format_card_type", -1]
        if(format != -1) {
            mCardType = CardType.toCardType(format)!!
            mBinding.tvMode.text = mFormatTypeName[mCardType]
        }
        val listPopupWindow = initializeListPopupMenu(mBinding.tvMode)
        mBinding.tvMode.setOnClickListener {
            if(listPopupWindow.isShowing) {
                listPopupWindow.dismiss()
            }else {
                listPopupWindow.show()
                // The arrow points up while the list is open; the dismiss listener below turns it
                // back down, whether the list closes by tap, by selection or from outside.
                mBinding.tvMode.updateDrawable(false)
            }
        }
        listPopupWindow.setOnDismissListener {
            mBinding.tvMode.updateDrawable(true)
        }
    }

    private fun TextView.updateDrawable(close: Boolean) {
        val drawable = getDrawable(if (close) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up)
        // setCompoundDrawables draws nothing unless bounds are set, so the minimum size is applied
        // first.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        setCompoundDrawables(null, null, drawable, null)
    }

    override fun onNewIntent(intent: Intent, cardType: CardType, tag: Tag?, ndefMessage: NdefMessage?) {
        // The user's mode wins over the detected type unless it is TYPE_ALL. For example, with the
        // MIFARE mode chosen and an NDEF tag detected, the tag is formatted as MIFARE Classic.
        var cardType = cardType
        if(mCardType != CardType.TYPE_ALL){
            cardType = mCardType
        }
        // Formatting starts only after the user confirms; the negative button just closes the
        // dialog.
        if(requireActivity() is MainActivity){
            TipsDialog(requireContext())
                .setOkBtn {
                    // Format Card
                    processFormat(cardType, tag)
                }
                .setNegativeBtn {}
                .setTitleText(getResString(R.string.alert))
                .setContentText(getResString(R.string.format_card_alert))
                .show()
        }
    }

    /**
     *  Initialize Popup window
     */
    private fun initializeListPopupMenu(v: View): ListPopupWindow = ListPopupWindow(
        requireContext(), null, androidx.appcompat.R.attr.listPopupWindowStyle).apply {
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.simple_popup_item,
            resources.getStringArray(R.array.format_list_popup_window_content)
        )
        setBackgroundDrawable(getDrawable(R.drawable.bg_card))
        setAdapter(adapter)
        anchorView = v
        // The same position is used for the displayed label and for the CardType, and the type's
        // int is saved so initView can restore it.
        setOnItemClickListener { _, _, position, _ ->
            mBinding.tvMode.text = adapter.getItem(position).toString()
            mCardType = mCardTypeList[position]
            SPUtils.put("format_card_type", mCardType.type)
            dismiss()
        }
    }

    /**
     *  Format Card
     */
    private fun processFormat(cardType: CardType, tag: Tag?) {
        // TYPE_ALL reaches else only when the detected type was also TYPE_ALL, and it gets the
        // not-supported toast.
        when(cardType) {
            CardType.TYPE_MIFARE_CLASSIC -> {
                val card = WriteMCCard(tag)
                mDialog = ReadWriteDialog(requireContext()).apply { show() }
                mDialog?.updateProgress(0, getResString(R.string.format_card_waiting))
                // Key map building and the card write block, so they run on IO. Every dialog
                // update is switched back to Main.
                lifecycleScope.launch(Dispatchers.IO){
                    // Build the key map
                    val result = KeyManager.createKeyMap(listener)
                    // 0 means the key map was built. Any other code is turned into a message by
                    // MainActivity.getKeyMapError.
                    if(result == 0){
                        val data = card.createFactoryFormattedCardAndWrite()
                        withContext(Dispatchers.Main){
                            if(data.code != 0) {
                                // The writer's failure text uses write wording, so that wording is
                                // replaced with the format wording before it is shown.
                                data.reason = data.reason?.replace(getString(R.string.tv_write).toRegex(), getResString(R.string.format_card))
                                mDialog?.showResult(false, data.reason ?: getResString(R.string.format_failure))
                            }else {
                                mDialog?.showResult(true, getResString(R.string.format_success))
                            }
                        }

                    }else {
                        // Building the key map failed
                        withContext(Dispatchers.Main){
                            mDialog?.showResult(false, (activity as MainActivity).getKeyMapError(result))
                        }
                    }

                }
            }
            CardType.TYPE_NDEF -> {
                mDialog = ReadWriteDialog(requireContext()).apply { show() }
                mDialog?.loading(getResString(R.string.format_card_waiting))
                lifecycleScope.launch(Dispatchers.IO) {
                    // This path uses the activity's tag rather than the tag parameter.
                    val result = NfcUtils.formatNdef((activity as MainActivity).tag)
                    withContext(Dispatchers.Main) {
                        mDialog?.showResult(result, getResString(if(result) R.string.format_success else R.string.format_failure))
                    }
                }
            }
            else -> {
                ToastUtils.shortToast(R.string.format_not_supported)
            }
        }
    }

    /**
     * onProgressChange is called during createKeyMap on the IO dispatcher, so each update is
     * posted to Main before it touches the dialog.
     */
    private val listener = object : ProgressListener{
        override fun onProgressChange(value: Int) {
            lifecycleScope.launch(Dispatchers.Main){
                mDialog?.updateProgress(value, getResString(R.string.format_card_waiting))
            }
        }
    }

    override fun initData() {}
}
