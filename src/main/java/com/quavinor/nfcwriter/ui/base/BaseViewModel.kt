/*
 * Runs a suspend request, sends a successful BaseResult body to a caller-supplied LiveData or its
 * message to errorData, and toggles isShowLoading around the request when asked.
 */
package com.quavinor.nfcwriter.ui.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavinor.nfcwriter.network.response.BaseResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel() {
    var isShowLoading = MutableLiveData<Boolean>()
    var errorData = MutableLiveData<String>()

    /**
     * Uses setValue, which must run on the main thread; launch calls this synchronously before the
     * coroutine starts.
     */
    private fun showLoading() {
        this.isShowLoading.value = true
    }

    private fun dismissLoading() {
        this.isShowLoading.value = false
    }

    private fun showError(error: String) {
        this.errorData.value = error
    }

    private fun error(errorResult: String) {
        showError(errorResult)
    }

    /**
     * The isShowLoading parameter shadows the field of the same name; the private helpers write
     * the field. A failed result and a thrown exception both end in errorData.
     */
    fun <T : Any> launch(
        api: suspend CoroutineScope.() -> BaseResult<T>,
        liveData: MutableLiveData<T?>,
        isShowLoading: Boolean = false
    ) {
        if (isShowLoading) {
            showLoading()
        }
        viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val result = api()
                    // Result handling switches back to Main because error writes errorData with
                    // setValue.
                    withContext(Dispatchers.Main) {
                        when {
                            result.result -> liveData.postValue(result.body)
                            else -> error(result.message ?: "")
                        }
                    }
                }
            } catch (throwable: Throwable) {
                error(throwable.message ?: "")
            } finally {
                // Runs on every outcome, clearing loading only when this request showed it.
                if (isShowLoading) {
                    dismissLoading()
                }
            }
        }
    }
}
