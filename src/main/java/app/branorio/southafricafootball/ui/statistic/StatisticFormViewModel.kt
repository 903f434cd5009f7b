/*
 * Loads league lists, team lists and statistics through the repository on the IO dispatcher and
 * hands the results to observers through LiveData. The three load methods follow one sequence:
 * mark loading on the main thread, fetch and route the response through executeResponse, then mark
 * loaded. All of them share errorMsg and loadingState. If two loads overlap, whichever finishes
 * first sets LOADED while the other is still running.
 */
package app.branorio.southafricafootball.ui.statistic

import androidx.lifecycle.MutableLiveData
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.crawler.model.League
import app.branorio.southafricafootball.data.crawler.model.Statistic
import app.branorio.southafricafootball.data.crawler.model.StatisticTeam
import app.branorio.southafricafootball.data.model.LoadingState
import app.branorio.southafricafootball.data.repository.Repository
import app.branorio.southafricafootball.ui.base.BaseViewModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.obdezo.smart.extensions.executeResponse

class StatisticFormViewModel(
    private val repository: Repository
) : BaseViewModel() {

    /**
     * These three are filled with postValue from the IO context, so they can be written off the
     * main thread.
     */
    var leaguesLiveData = MutableLiveData<ArrayList<League>>()
    var teamsLiveData = MutableLiveData<ArrayList<StatisticTeam>>()
    var statisticLiveData = MutableLiveData<Statistic>()
    val errorMsg = MutableLiveData<String>()
    /**
     * Set through value, which LiveData only allows on the main thread, so every write is wrapped
     * in withContext(Dispatchers.Main).
     */
    val loadingState = MutableLiveData<LoadingState>()

    fun getLeagues() {
        launch {
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADING
            }
            withContext(Dispatchers.IO) {
                val response = repository.getStatisticLeagues()
                executeResponse(response!!, {
                    if (response != null) {
                        // Saves the raw response only when the repository reports nothing cached
                        // yet.
                        if (!repository.isCachedStatisticLeagues())
                            repository.saveStatisticLeagues(response)
                        val list = ArrayList<League>()
                        // Plain strings are area headers; everything else is a league entry
                        val leaguesByAreaList = ArrayList<Any>()
                        // Example: the items "By League", "Africa", league A, league B give list =
                        // [A, B] and leaguesByAreaList = ["Africa", A, B]. The "By League" header
                        // is dropped from the area list.
                        response.forEach { item ->
                            if (item is String) {
                                if (!item.contentEquals("By League"))
                                    leaguesByAreaList.add(item)
                            } else {
                                // The item is serialized back to JSON and parsed into a League.
                                // Each fromJson call builds a separate object, so the two lists do
                                // not share League instances.
                                val json = Gson().toJson(item)
                                list.add(Gson().fromJson(json, League::class.java))
                                leaguesByAreaList.add(Gson().fromJson(json, League::class.java))
                            }
                        }
                        // Stores both lists in DataHelper before posting, so they are already in
                        // place when observers react.
                        DataHelper.leaguesStatisticByArea = leaguesByAreaList
                        DataHelper.statisticLeagues = list
                        leaguesLiveData.postValue(list)
                    } else {
                        errorMsg.postValue("Error occurred")
                    }
                }, {
                    errorMsg.postValue(response.toString())
                })
                // Runs after executeResponse whichever handler posted, so loading ends on both the
                // success and error paths.
                withContext(Dispatchers.Main) {
                    loadingState.value = LoadingState.LOADED
                }
            }
        }
    }

    /**
     * Same sequence as getLeagues, with the url passed straight to the repository and no caching.
     */
    fun getTeams(url: String) {
        launch {
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADING
            }
            withContext(Dispatchers.IO) {
                val response = repository.getTeams(url)
                executeResponse(response!!, {
                    if (response != null) {
                        teamsLiveData.postValue(response)
                    } else {
                        errorMsg.postValue("Error occurred")
                    }
                }, {
                    errorMsg.postValue(response.toString())
                })
                withContext(Dispatchers.Main) {
                    loadingState.value = LoadingState.LOADED
                }
            }
        }
    }

    /**
     * Same sequence, except that the single Statistic result is posted as it is.
     */
    fun getStatistic(url: String) {
        launch {
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADING
            }
            withContext(Dispatchers.IO) {
                val response = repository.getStatistic(url)
                executeResponse(response!!, {
                    if (response != null) {
                        statisticLiveData.postValue(response)
                    } else {
                        errorMsg.postValue("Error occurred")
                    }
                }, {
                    errorMsg.postValue(response.toString())
                })
                withContext(Dispatchers.Main) {
                    loadingState.value = LoadingState.LOADED
                }
            }
        }
    }
}
