/*
 * Exposes one repository over the Room database. Init wires six MediatorLiveData fields to DAO
 * queries once, and the remaining methods each pass straight through to a single DAO call.
 * Observers read the LiveData properties, which relay each emission of their query as a fresh list
 * copy. Writes go through the suspend methods and reach observers only when Room re-runs the
 * observed queries. Instances come only from getInstance, which builds one repository on the first
 * call and keeps it.
 */
package com.quavinor.nfcwriter.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

import com.quavinor.nfcwriter.db.bankinfo.BankInfo
import com.quavinor.nfcwriter.db.bankmap.BankMapInfo
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.db.cardmanage.CardManage
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard
import com.quavinor.nfcwriter.nfc.CardType

/**
 * The private constructor forces every caller through getInstance in the companion object.
 */
class DataRepository private constructor(private val mDatabase: NFCWriterDataBase) {

    /**
     * Each mediator gets exactly one source in init. As with any MediatorLiveData, that source is
     * observed only while the mediator itself has an active observer.
     */
    private val mObservableProducts: MediatorLiveData<List<TagInfo>> = MediatorLiveData()
    private val mObservableCollectBankInfo: MediatorLiveData<List<TagInfo>> = MediatorLiveData()
    private val mObservableCollectAccessInfo: MediatorLiveData<List<TagInfo>> = MediatorLiveData()
    private val mObservableCollectPassportInfo: MediatorLiveData<List<TagInfo>> = MediatorLiveData()
    private val mObservableLocalLabelInfo: MediatorLiveData<List<DynamicCard>> = MediatorLiveData()
    private val mObservableCloudLabelInfo: MediatorLiveData<List<DynamicCard>> = MediatorLiveData()

    val getTags: LiveData<List<TagInfo>>
        get() = mObservableProducts

    val getCollectBankInfo: LiveData<List<TagInfo>>
        get() = mObservableCollectBankInfo

    val getCollectAccessInfo: LiveData<List<TagInfo>>
        get() = mObservableCollectAccessInfo

    val getCollectPassportInfo: LiveData<List<TagInfo>>
        get() = mObservableCollectPassportInfo

    val getLocalLabelInfo: LiveData<List<DynamicCard>>
        get() = mObservableLocalLabelInfo

    val getCloudLabelInfo: LiveData<List<DynamicCard>>
        get() = mObservableCloudLabelInfo


    init {
        // PAGE_INDEX and PAGE_SIZE are read once here, so reassigning them later does not change
        // what getTags pages over.
        val getAllDataSources = mDatabase.tagInfoDao().getAll(DataRepository.PAGE_INDEX, DataRepository.PAGE_SIZE)
        // postValue hands the copy to the main thread. Several emissions posted before it runs
        // collapse into the last one.
        mObservableProducts.addSource(getAllDataSources) { productEntities -> mObservableProducts.postValue(productEntities.toMutableList()) }

        // The three collected lists differ only in the card type code given to getCollectCard:
        // bank card, Mifare Classic and passport.
        val collectBankInfoDataSources = mDatabase.cardManageDao().getCollectCard(CardType.TYPE_BANK_CARD.type)
        mObservableCollectBankInfo.addSource(collectBankInfoDataSources) { productEntities -> mObservableCollectBankInfo.postValue(productEntities.toMutableList()) }

        val collectAccessInfoDataSources = mDatabase.cardManageDao().getCollectCard(CardType.TYPE_MIFARE_CLASSIC.type)
        mObservableCollectAccessInfo.addSource(collectAccessInfoDataSources) { productEntities -> mObservableCollectAccessInfo.postValue(productEntities.toMutableList()) }

        val collectPassportInfoDataSources = mDatabase.cardManageDao().getCollectCard(CardType.TYPE_PASSPORT.type)
        mObservableCollectPassportInfo.addSource(collectPassportInfoDataSources) { productEntities -> mObservableCollectPassportInfo.postValue(productEntities.toMutableList()) }

        // The boolean argument is the only difference between the local list here and the cloud
        // list below.
        val localLabelInfoDataSources = mDatabase.dynamicCardDao().getData(true)
        mObservableLocalLabelInfo.addSource(localLabelInfoDataSources) { productEntities -> mObservableLocalLabelInfo.postValue(productEntities.toMutableList()) }

        val cloudLabelInfoDataSources = mDatabase.dynamicCardDao().getData(false)
        mObservableCloudLabelInfo.addSource(cloudLabelInfoDataSources) { productEntities -> mObservableCloudLabelInfo.postValue(productEntities.toMutableList()) }
    }

    /**
     * Returns the DAO query directly, without a mediator, so each call yields a separate LiveData.
     * The default page size is read from PAGE_SIZE at call time, not captured at construction.
     */
    fun getTagByPage(pageIndex: Int, pageSize: Int = PAGE_SIZE): LiveData<List<TagInfo>> {
        return mDatabase.tagInfoDao().getAll(pageIndex, pageSize)
    }

    suspend fun insert(info: Array<BankInfo>) {
        mDatabase.bankInfoDao().insert(*info)
    }

    suspend fun getBankInfo(bankName: String): List<BankInfo> {
        return mDatabase.bankInfoDao().getBankInfo(bankName)
    }

    suspend fun getBankInfoCount(): Int {
        return mDatabase.bankInfoDao().getCount()
    }

    suspend fun getBankMapInfoCount(): Int {
        return mDatabase.bankMapInfoDao().getCount()
    }

    suspend fun insert(info: Array<BankMapInfo>) {
        mDatabase.bankMapInfoDao().insert(*info)
    }

    suspend fun getBankMapInfo(bankNumber: String): List<BankMapInfo> {
        return mDatabase.bankMapInfoDao().getBankMapInfo(bankNumber)
    }

    /**
     * hasCollection and hasCardCollection both call hasCardCollect with their argument, so they
     * give the same answer for the same id.
     */
    suspend fun hasCollection(cardId: Int): Boolean {
        return mDatabase.cardManageDao().hasCardCollect(cardId)
    }

    suspend fun addCollection(cardId: Int) {
        // Passes null as the first field and stamps the record with the current epoch
        // milliseconds.
        val cardManage = CardManage(null, cardId, System.currentTimeMillis())
        mDatabase.cardManageDao().insert(arrayOf(cardManage))
    }

    suspend fun hasCardCollection(id: Int): Boolean {
        return mDatabase.cardManageDao().hasCardCollect(id)
    }

    /**
     * Calls the DAO's deleteCollection, which is a separate query from the
     * deleteCollectionByCardId used by deleteCollection below.
     */
    suspend fun deleteCollectionAndTag(cardId: Int) {
        mDatabase.cardManageDao().deleteCollection(cardId)
    }

    suspend fun deleteCollection(cardId: Int) {
        mDatabase.cardManageDao().deleteCollectionByCardId(cardId)
    }

    suspend fun get(id: Int): TagInfo? {
        return mDatabase.tagInfoDao().get(id)
    }

    suspend fun getByCardNO(cardNO: String): List<TagInfo> {
        return mDatabase.tagInfoDao().getByNo(cardNO)
    }

    suspend fun delete(id: Int) {
        mDatabase.tagInfoDao().delete(id)
    }

    suspend fun delete(info: TagInfo) {
        mDatabase.tagInfoDao().delete(info)
    }

    suspend fun update(info: TagInfo) {
        mDatabase.tagInfoDao().update(arrayOf(info))
    }

    /**
     * Unlike the bank inserts, the array is passed whole rather than spread, and the DAO's list of
     * Longs is returned unchanged.
     */
    suspend fun insert(info: Array<TagInfo>): List<Long> {
        return mDatabase.tagInfoDao().insert(info)
    }

    /**
     * This is neither a suspend function nor LiveData, so the query runs on the calling thread.
     * The database is built without allowMainThreadQueries, so Room rejects the call on the main
     * thread.
     */
    fun getAllByType(type: Int, pageIndex: Int, pageSize: Int): List<TagInfo> {
        return mDatabase.tagInfoDao().getAllByType(type, pageIndex, pageSize)
    }

    companion object {
        private var sInstance: DataRepository? = null
        /**
         * Public and mutable, but init has already used these values. After construction, changing
         * PAGE_SIZE only affects the default size in getTagByPage.
         */
        var PAGE_INDEX = 1
        var PAGE_SIZE = 100
        /**
         * Double-checked creation: the outer null test skips locking once the instance exists, and
         * the inner test stops two threads that both passed the outer one from building two
         * repositories. After the first call the database argument is ignored.
         */
        fun getInstance(database: NFCWriterDataBase): DataRepository {
            if (sInstance == null) {
                synchronized(DataRepository::class.java) {
                    if (sInstance == null) {
                        sInstance = DataRepository(database)
                    }
                }
            }
            return sInstance!!
        }
    }
}
