/*
 * Fetches the Setting once per getSetting call, with a loading state around the fetch.
 */
package app.branorio.southafricafootball.ui.splash

import androidx.lifecycle.MutableLiveData
import app.branorio.southafricafootball.data.model.LoadingState
import app.branorio.southafricafootball.data.model.Setting
import app.branorio.southafricafootball.data.repository.Repository
import app.branorio.southafricafootball.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the start-up Setting. settingLiveData gets null when no setting is stored.
 */
class SplashViewModel(private val repository: Repository) : BaseViewModel() {
    val settingLiveData = MutableLiveData<Setting?>()
    val loadingState = MutableLiveData<LoadingState>()

    fun getSetting() = launch {
        loadingState.value = LoadingState.LOADING
        try {
            // The fetch runs on the IO dispatcher; the result is set back on viewModelScope's main
            // thread, where setting value directly is allowed.
            settingLiveData.value = withContext(Dispatchers.IO) { repository.getSetting() }
        } finally {
            loadingState.value = LoadingState.LOADED
        }
    }
}
