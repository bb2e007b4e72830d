/*
 * Serves tag history from the application's repository. getTagHistory returns a list that its
 * viewModelScope coroutine fills from the current getTags value. When there is no repository or
 * value, the list stays empty.
 */
package com.quavinor.nfcwriter.ui.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.db.card.TagInfo
import kotlinx.coroutines.launch

class TagRecordViewModel : ViewModel() {

    fun getTagHistory(page: Int, index: Int ): List<TagInfo> {
        val list = mutableListOf<TagInfo>()
        viewModelScope.launch {
            val tags = NfcApplication.instance().repository?.getTags?.value.orEmpty()
            list.addAll(tags)
        }
        return list
    }


}
