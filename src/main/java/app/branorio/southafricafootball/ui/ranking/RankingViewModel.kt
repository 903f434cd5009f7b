/*
 * Loads league lists and league tables from a repository on the IO dispatcher and publishes them
 * through LiveData for a ranking screen. Each load first sets loadingState to LOADING on the main
 * thread and then fetches. It hands the result to executeResponse together with one block that
 * publishes the data and one that posts the result's text to errorMsg, then sets LOADED.
 * getLeagues also stores the raw leagues in the repository when none are cached, and fills
 * DataHelper's ranking lists.
 */
package app.branorio.southafricafootball.ui.ranking

import androidx.lifecycle.MutableLiveData
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.crawler.model.League
import app.branorio.southafricafootball.data.crawler.model.LeagueTable
import app.branorio.southafricafootball.data.model.LoadingState
import app.branorio.southafricafootball.data.repository.Repository
import app.branorio.southafricafootball.ui.base.BaseViewModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.obdezo.smart.extensions.executeResponse

class RankingViewModel(private val repository: Repository): BaseViewModel() {

    /**
     * Holds only League entries; the area heading strings are left out.
     */
    var leaguesLiveData : MutableLiveData<ArrayList<League>> = MutableLiveData<ArrayList<League>>()
    var rankingLiveData : MutableLiveData<ArrayList<LeagueTable>> = MutableLiveData<ArrayList<LeagueTable>>()
    val errorMsg: MutableLiveData<String> = MutableLiveData<String>()
    val loadingState: MutableLiveData<LoadingState> = MutableLiveData<LoadingState>()

    fun getLeagues() {
        launch {
            withContext(Dispatchers.Main) { // Update loadingState's UI.
                loadingState.value = LoadingState.LOADING
            }
            // Work in this block runs off the main thread, so LiveData updates inside it use
            // postValue, and loadingState switches back to Main.
            withContext(Dispatchers.IO) {
                val result = repository.getStandingLeagues()
                executeResponse(
                    result!!,
                    {
                        if(result != null) {
                            // Saving only when nothing is cached keeps repeated calls from
                            // rewriting the stored leagues.
                            if(!repository.isCachedStandingLeagues()) {
                                repository.saveStandingLeagues(result)
                            }
                            val leagues = ArrayList<League>()
                            // Area names and leagues, in the order they were received
                            val leagueAreas = ArrayList<Any>()
                            // The result mixes heading strings and league objects, e.g. ["By
                            // League", "Africa", L1] gives leagues=[L1] and leagueAreas=["Africa",
                            // L1].
                            for (obj in result) {
                                if (obj is String) {
                                    if (obj.contentEquals("By League")) {
                                        // Do nothing
                                    } else {
                                        leagueAreas.add(obj)
                                    }
                                } else {
                                    // A Gson round-trip turns whatever object type the repository
                                    // returned into a League; each list receives its own parsed
                                    // instance.
                                    val jsonOB = Gson().toJson(obj)
                                    leagues.add(Gson().fromJson(jsonOB, League::class.java))
                                    leagueAreas.add(Gson().fromJson(jsonOB, League::class.java))
                                }
                            }
                            // Replaces any lists stored by an earlier call.
                            DataHelper.rankingLeaguesByArea = leagueAreas
                            DataHelper.rankingLeagues = leagues
                            leaguesLiveData.postValue(leagues)
                        } else {
                            errorMsg.postValue("Error occurred")
                        }
                    }, {
                        errorMsg.postValue(result.toString())
                    })
                // Runs after executeResponse returns, whichever block it called.
                withContext(Dispatchers.Main) { // Update loadingState's UI.
                    loadingState.value = LoadingState.LOADED
                }
            }
        }
    }

    /**
     * Passes url unchanged to the repository; unlike getLeagues, nothing is cached.
     */
    fun getRanking(url: String) {
        launch {
            withContext(Dispatchers.Main) { // Update loadingState's UI.
                loadingState.value = LoadingState.LOADING
            }
            withContext(Dispatchers.IO) {
                val result = repository.getRanking(url)
                executeResponse(
                    result!!,
                    {
                        if(result != null) {
                            rankingLiveData.postValue(result)
                        } else {
                            errorMsg.postValue("Error occurred")
                        }
                    }, {
                        errorMsg.postValue(result.toString())
                    })
                withContext(Dispatchers.Main) { // Update loadingState's UI.
                    loadingState.value = LoadingState.LOADED
                }
            }
        }
    }

}
