package app.branorio.southafricafootball.ui.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs each request on viewModelScope. Anything the block throws ends that request and its message
 * is posted to exception, so the screen shows an error instead of crashing.
 */
open class BaseViewModel : ViewModel(), LifecycleObserver {

    val exception: MutableLiveData<String> = MutableLiveData()

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        try {
            block()
        } catch (e: Exception) {
            exception.postValue(e.message ?: e.toString())
        }
    }
}
