/*
 * Loads football league lists and match results through the repository in coroutines and exposes
 * them to the UI as LiveData. Each load sets its loading state to LOADING on the main thread and
 * fetches on the IO dispatcher. It then passes a success block and an error block to
 * executeResponse, which post either the data or an error message. Finally it sets LOADED on the
 * main thread. getLeagues also writes its parsed lists into the shared DataHelper fields, which
 * other code may read.
 */
package app.branorio.southafricafootball.ui.result

import androidx.lifecycle.MutableLiveData

import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.crawler.model.League
import app.branorio.southafricafootball.data.crawler.model.Result
import app.branorio.southafricafootball.data.model.LoadingState
import app.branorio.southafricafootball.data.repository.Repository
import app.branorio.southafricafootball.ui.base.BaseViewModel

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import vn.com.obdezo.smart.extensions.executeResponse

class ResultViewModel(private val repository: Repository) : BaseViewModel() {
    val errorMsg = MutableLiveData<String>()
    val loadingState = MutableLiveData<LoadingState>()
    /**
     * Kept separate from loadingState so that fetching results does not toggle the league loading
     * indicator.
     */
    val resultLoadingState = MutableLiveData<LoadingState>()

    var leaguesLiveData = MutableLiveData<ArrayList<League>>()
    var resultsLiveData = MutableLiveData<ArrayList<Result>>()

    fun getLeagues() {
        launch {
            // show loading state
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADING
            }

            withContext(Dispatchers.IO) {
                // call getResultLeagues() in Repository layer
                val response = repository.getResultLeagues()
                response!!.executeResponse(
                    {
                        response?.let {
                            // The leagues are saved only when the repository reports they are not
                            // already cached.
                            if (repository.isCachedResultLeagues() == false) {
                                repository.saveResultLeagues(it)
                            }

                            val leagues = ArrayList<League>()
                            // Keeps area header strings in their original order, interleaved with
                            // leagues. For example, ["Africa", obj1, "By League", obj2] gives
                            // leaguesByArea ["Africa", L1, L2] and leagues [L1, L2].
                            val leaguesByArea = ArrayList<Any>()
                            for (item in it) {
                                // section headers are plain strings, leagues are JSON objects
                                if (item is String) {
                                    if (item.contentEquals("By League") == false) {
                                        leaguesByArea.add(item)
                                    }
                                } else {
                                    // The untyped item becomes a League by serializing it back to
                                    // JSON and parsing that JSON as a League. The two fromJson
                                    // calls put separate instances into each list.
                                    val json = Gson().toJson(item)
                                    leagues.add(Gson().fromJson(json, League::class.java))
                                    leaguesByArea.add(Gson().fromJson(json, League::class.java))
                                }
                            }
                            DataHelper.resultLeaguesByArea = leaguesByArea
                            DataHelper.resultLeagues = leagues
                            // postValue is used because this runs on the IO dispatcher and cannot
                            // set value directly.
                            leaguesLiveData.postValue(leagues)
                        } ?: run {
                            errorMsg.postValue("Error occurred")
                        }
                    },
                    {
                        errorMsg.postValue(response.toString())
                    })
                // hide loading state
                withContext(Dispatchers.Main) {
                    // This runs after whichever block executeResponse ran, so the indicator is
                    // cleared on both success and error.
                    loadingState.value = LoadingState.LOADED
                }
            }
        }
    }

    fun getResult(url: String) {
        launch {
            // show loading state
            withContext(Dispatchers.Main) {
                resultLoadingState.value = LoadingState.LOADING
            }

            withContext(Dispatchers.IO) {
                // call getResult() in Repository layer
                val response = repository.getResult(url)
                response!!.executeResponse(
                    {
                        response?.let {
                            // Results are posted as returned, with no conversion or caching.
                            resultsLiveData.postValue(it)
                        } ?: run {
                            errorMsg.postValue("Error occurred")
                        }
                    },
                    {
                        errorMsg.postValue(response.toString())
                    })
                // hide loading state
                withContext(Dispatchers.Main) {
                    resultLoadingState.value = LoadingState.LOADED
                }
            }
        }
    }
}
