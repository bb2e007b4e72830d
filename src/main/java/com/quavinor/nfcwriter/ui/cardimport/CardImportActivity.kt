/*
 * Imports a card from a file the user picks, parses it into a card record, stores it, and opens
 * the card details screen. initView reads the IMPORT_TYPE extra and launches one of two pickers.
 * Each picker's result callback reads the file on an IO coroutine, shows a loading dialog while it
 * works, and finishes the activity when it is done. Binary dumps are read as fixed-size hex chunks
 * and parsed by the view model; they are saved and inserted only when no card with that UID is
 * already stored. Text files are read line by line and validated, then always saved and inserted.
 */
package com.quavinor.nfcwriter.ui.cardimport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.quavinor.core.extension.getString
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.util.JsonUtil
import com.quavinor.core.util.NumericalUtils
import com.quavinor.core.util.TimeUtils
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivityDumpImportBinding
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.detail.CardDetailsActivity
import com.quavinor.nfcwriter.ui.widget.LoadingDialog
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import com.quavinor.nfcwriter.utils.jumpToDetailActivity
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardImportActivity : BaseActivity<ActivityDumpImportBinding, CardImportViewModel>() {

    /**
     * Handles the binary dump picker. RESULT_OK with an Intent starts the import. Any other
     * non-cancel code shows an error toast and finishes. A cancel finishes quietly.
     */
    private val startActivityForOpenFile = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val resultCode = it.resultCode
        val data = it.data
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                ToastUtils.singleShortToast(this, R.string.save_file_failure)
                return@registerForActivityResult
            }

            val loadingDialog = LoadingDialog(this, getString(R.string.reading_tips))
            loadingDialog.show()

            // File reading runs on the IO dispatcher. UI steps switch to Main through withContext.
            lifecycleScope.launch(Dispatchers.IO) {
                val uri = data.data ?: return@launch
                val dumpList = ArrayList<String>()
                var inputStream: InputStream? = null
                try {
                    inputStream = contentResolver.openInputStream(uri)
                    // The inner loop keeps reading until the 16-byte buffer is full or the stream
                    // ends, because read may return fewer bytes than asked. For example, a 40-byte
                    // file gives two 16-byte entries and then one 8-byte entry, since copyOf(n)
                    // trims the last chunk.
                    val buffer = ByteArray(16)
                    // If openInputStream returns null, the loop never runs and dumpList stays
                    // empty for the parser.
                    while (inputStream != null) {
                        var n = 0
                        while (n < buffer.size) {
                            val r = inputStream.read(buffer, n, buffer.size - n)
                            if (r == -1) break
                            n += r
                        }
                        // When the stream ends exactly on a chunk boundary, the final pass reads
                        // nothing, and this stops before an empty entry is added.
                        if (n == 0) break
                        val str = NumericalUtils.bytes2Hex(buffer.copyOf(n))
                        LogUtils.e(TAG, str)
                        dumpList.add(str)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) { loadingDialog.dismiss() }
                    ToastUtils.shortToast(R.string.save_file_failure)
                    return@launch
                } finally {
                    // Runs after both success and failure so the stream is closed. Errors from
                    // close are ignored.
                    try {
                        inputStream?.close()
                    } catch (_: IOException) {
                    }
                }
                // Everything below, including parsing, the repository lookup and the file save,
                // runs on the main thread.
                withContext(Dispatchers.Main) {
                    // Parse Mifare file
                    val cardInfo = viewModel.parseDumpFile(dumpList)
                    // A null result means the dump could not be parsed. The activity closes
                    // without saving anything.
                    if (cardInfo == null) {
                        withContext(Dispatchers.Main) { loadingDialog.dismiss() }
                        ToastUtils.shortToast(R.string.parse_dump_data_error)
                        finish()
                        return@withContext
                    }

                    val uid = cardInfo.id ?: ""
                    val timestamp = TimeUtils.formatNow("yyyyMMdd_HHmmss")
                    // A UID of "04AB12" gives "04AB12_" followed by the yyyyMMdd_HHmmss timestamp.
                    // An empty UID gives only the timestamp.
                    val fileName = if (uid == "") timestamp else "${uid}_${timestamp}"
                    // True only when the repository exists and getByCardNO returns an empty
                    // result. A null repository makes this false, so nothing is saved. An
                    // already-stored card skips the save and insert but still opens the details
                    // screen.
                    val isNew = NfcApplication.instance().repository?.getByCardNO(uid)?.isEmpty() == true
                    if (isNew) {
                        // Save file
                        val filePath = viewModel.saveFile(cardInfo.content!!, fileName, this@CardImportActivity)
                        if (filePath.isNullOrEmpty()) {
                            withContext(Dispatchers.Main) { loadingDialog.dismiss() }
                            ToastUtils.shortToast(R.string.save_file_failure)
                            finish()
                            return@withContext
                        }
                        cardInfo.filePath = filePath

                        // Save to database
                        NfcApplication.instance().repository?.insert(arrayOf(cardInfo.tagInfo))
                    }
                    loadingDialog.dismiss()
                    // Lunch next activity
                    val bundle = Bundle()
                    // CardDetailsActivity receives the type under "card_type" and the card as JSON
                    // under "card_data". This path always sends Mifare Classic.
                    bundle.putInt("card_type", CardType.TYPE_MIFARE_CLASSIC.type)
                    bundle.putString("card_data", JsonUtil.beanToJson(cardInfo))
                    lunchActivity(CardDetailsActivity::class.java, bundle)
                    finish()
                }
            }
        } else if (resultCode != Activity.RESULT_CANCELED) {
            ToastUtils.shortToast(R.string.open_file_error)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Handles the text-file picker. It treats result codes the same way as the dump handler.
     */
    private val startActivityForOpenM1CardFile = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val resultCode = it.resultCode
        val data = it.data
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                ToastUtils.singleShortToast(this, R.string.save_file_failure)
                return@registerForActivityResult
            }

            val loadingDialog = LoadingDialog(this, getString(R.string.reading_tips))
            loadingDialog.show()
            lifecycleScope.launch(Dispatchers.IO) {
                val uri = data.data ?: return@launch
                val dllList = ArrayList<String>()
                var inputStream: InputStream? = null
                try {
                    inputStream = contentResolver.openInputStream(uri)
                    // If openInputStream returned null, building the reader throws. The catch
                    // below then shows the failure toast. readLine strips line terminators from
                    // each stored line.
                    val br = BufferedReader(InputStreamReader(inputStream))
                    var line: String?
                    while (br.readLine().also { line = it } != null) {
                        dllList.add(line!!)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) { loadingDialog.dismiss() }
                    ToastUtils.shortToast(R.string.save_file_failure)
                    return@launch
                } finally {
                    try {
                        inputStream?.close()
                    } catch (_: IOException) {
                    }
                }

                // The view model gets the activity so it can report problems itself. This branch
                // only dismisses the dialog and closes the activity.
                if (!viewModel.checkNWFileIsValid(dllList, this@CardImportActivity)) {
                    withContext(Dispatchers.Main) { loadingDialog.dismiss() }
                    finish()
                    return@launch
                }
                // Parse NW file
                val cardInfo = viewModel.getNWCardInfo(dllList)
                val uid = cardInfo.id ?: ""
                val timestamp = TimeUtils.formatNow("yyyyMMdd_HHmmss")
                val fileName = if (uid == "") timestamp else "${uid}_${timestamp}"

                // Save file
                val filePath = viewModel.saveFile(cardInfo.content!!, fileName, this@CardImportActivity)
                if (filePath.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) { loadingDialog.dismiss() }
                    ToastUtils.shortToast(R.string.save_file_failure)
                    finish()
                    return@launch
                }
                cardInfo.filePath = filePath

                // Save to database
                NfcApplication.instance().repository?.insert(arrayOf(cardInfo.tagInfo))

                withContext(Dispatchers.Main) {
                    // Lunch card details
                    val bundle = Bundle()
                    bundle.putInt("card_type", CardType.TYPE_MIFARE_CLASSIC.type)
                    bundle.putString("card_data", JsonUtil.beanToJson(cardInfo))
                    loadingDialog.dismiss()
                    // Passes the card type and the card serialized as JSON straight to the details
                    // screen helper.
                    jumpToDetailActivity(CardType.TYPE_MIFARE_CLASSIC, JsonUtil.beanToJson(cardInfo), context = this@CardImportActivity)
                    finish()
                }
            }
        } else if (resultCode != Activity.RESULT_CANCELED) {
            ToastUtils.shortToast(R.string.open_file_error)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Nothing is set up here. The import is driven entirely by initView.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        // A missing or unrecognised IMPORT_TYPE launches no picker and leaves this activity open.
        when (intent.getStringExtra(IMPORT_TYPE)) {
            IMPORT_TYPE_DUMP -> selectDumpFile()
            IMPORT_TYPE_CARD -> selectM1Card()
        }
    }

    private fun selectDumpFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("application/octet-stream"))
        val newChooserIntent = Intent.createChooser(intent, R.string.import_key_tip.getString())
        /** Open File Manager for choose file */
        startActivityForOpenFile.launch(newChooserIntent)
    }

    private fun selectM1Card() {
        // Same picker setup as selectDumpFile, but restricted to text/plain files.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("text/plain"))
        val newChooserIntent = Intent.createChooser(intent, R.string.import_key_tip.getString())
        /** Open File Manager for choose file */
        startActivityForOpenM1CardFile.launch(newChooserIntent)
    }

    /**
     * Callers put IMPORT_TYPE in the launching Intent with one of the two values below.
     */
    companion object {
        const val IMPORT_TYPE = "type"
        const val IMPORT_TYPE_DUMP = "dump"
        const val IMPORT_TYPE_CARD = "nw_card"
    }

}
