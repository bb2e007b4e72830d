/*
 * Holds LiveData for three lists of tags, a list of selected tags and a delete-mode flag for the
 * label history screen. The two batch methods read the selection on the calling thread and call
 * the repository once for each tag id on the IO dispatcher. They then post delete mode back to
 * false without waiting for that job.
 */
package com.quavinor.nfcwriter.ui.main.extension.labelhistory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LabelHistoryViewModel : ViewModel() {
    var mAccessCard = MutableLiveData<List<TagInfo>>()
    var mPassportCard = MutableLiveData<List<TagInfo>>()
    var mBankCard = MutableLiveData<List<TagInfo>>()
    var mDeleteOrReMarkerCard = MutableLiveData<List<TagInfo>>()
    var mDeleteMode = MutableLiveData(false)

    fun deleteSelectedCards() {
        val selected = mDeleteOrReMarkerCard.value
        viewModelScope.launch(Dispatchers.IO) {
            // The selection is read before the job is launched. A null selection deletes nothing, and tags
            // without an id are skipped.
            val list = selected ?: return@launch
            list.forEach { tag ->
                tag.id?.let { id ->
                    NfcApplication.instance().repository?.deleteCollectionAndTag(id)
                }
            }
        }
        // This is posted right after launching, so delete mode ends before the IO work finishes,
        // and it ends even when the selection is null.
        mDeleteMode.postValue(false)
    }

    /**
     * Removes one DynamicCard through its DAO on the IO dispatcher; none of this ViewModel's
     * LiveData is changed here.
     */
    fun deleteLabel(label: DynamicCard) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = NfcApplication.instance().database.dynamicCardDao()
            dao.delete(label)
        }
    }

    /**
     * Follows the same selection, skip and reset steps as deleteSelectedCards, but calls
     * deleteCollection instead of deleteCollectionAndTag; a null repository makes each call do
     * nothing.
     */
    fun cancelCollection() {
        val selected = mDeleteOrReMarkerCard.value
        viewModelScope.launch(Dispatchers.IO) {
            val list = selected ?: return@launch
            list.forEach { tag ->
                tag.id?.let { id ->
                    NfcApplication.instance().repository?.deleteCollection(id)
                }
            }
        }
        mDeleteMode.postValue(false)
    }

}
