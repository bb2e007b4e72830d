/*
 * Holds a card list per category, a delete-mode flag and the current selection for the management
 * screen. Both actions capture the selection, remove each selected id through the application
 * repository on the IO dispatcher, and leave delete mode at once.
 */
package com.quavinor.nfcwriter.ui.cardmanage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.db.card.TagInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CardManagerViewModel : ViewModel() {

    var mAccessCard: MutableLiveData<List<TagInfo>> = MutableLiveData()  //门禁卡数据

    var mPassportCard: MutableLiveData<List<TagInfo>> = MutableLiveData() //护照卡数据

    var mBankCard: MutableLiveData<List<TagInfo>> = MutableLiveData() //银行卡数据

    var mDeleteOrReMarkerCard: MutableLiveData<List<TagInfo>> = MutableLiveData() //待删除或更新的数据

    /**
     * Starts false, so the activity's observer hides the delete controls on first load.
     */
    var mDeleteMode: MutableLiveData<Boolean> = MutableLiveData(false) //更新或者删除模式

    /**
     * 删除选中的collect和tag
     */
    fun deleteSelectedCards() {
        // Reads the selection before switching to the IO thread. Items without an id are skipped. If the repository
        // is null, nothing is deleted.
        val selected = mDeleteOrReMarkerCard.value
        viewModelScope.launch(Dispatchers.IO) {
            (selected ?: return@launch).forEach {
                val id = it.id ?: return@forEach
                NfcApplication.instance().repository?.deleteCollectionAndTag(id)
            }
        }
        // Posted without waiting for the launched removals; the activity then clears the
        // selection, which leaves the loop unaffected because it iterates the list captured
        // earlier.
        mDeleteMode.postValue(false)
    }

    /**
     * 取消选中的Collection，Tag不删除
     */
    fun cancelCollection() {
        val selected = mDeleteOrReMarkerCard.value
        viewModelScope.launch(Dispatchers.IO) {
            (selected ?: return@launch).forEach {
                val id = it.id ?: return@forEach
                // Same flow as deleteSelectedCards, including skipped null ids and a null
                // repository, but it calls deleteCollection.
                NfcApplication.instance().repository?.deleteCollection(id)
            }
        }
        mDeleteMode.postValue(false)
    }
}
