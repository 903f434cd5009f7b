/*
 * Loads prediction tips, a single tip's detail and the prediction leagues through the repository,
 * then publishes them to LiveData the UI observes. Each fetch first sets loadingState to LOADING
 * on the main thread and then runs the repository call. It passes the result through
 * executeResponse, which picks the success or error branch, and finally sets LOADED. getLeagues
 * also replaces shared DataHelper fields, so other code can read the league lists.
 */
package app.branorio.southafricafootball.ui.prediction

import androidx.lifecycle.MutableLiveData
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.crawler.model.League
import app.branorio.southafricafootball.data.crawler.model.Match
import app.branorio.southafricafootball.data.crawler.model.TipDetail
import app.branorio.southafricafootball.data.model.LoadingState
import app.branorio.southafricafootball.data.repository.Repository
import app.branorio.southafricafootball.ui.base.BaseViewModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.obdezo.smart.extensions.executeResponse

class TipViewModel(
    private val repository: Repository
) : BaseViewModel() {

    /**
     * After a cached fetch, String entries stay as they are and every other entry becomes a Match.
     */
    var tipsLiveData: MutableLiveData<ArrayList<Any>> = MutableLiveData()
    var tipDetailLiveData: MutableLiveData<TipDetail> = MutableLiveData()
    val errorMsg: MutableLiveData<String> = MutableLiveData()
    val loadingState: MutableLiveData<LoadingState> = MutableLiveData()
    var leaguesLiveData: MutableLiveData<ArrayList<League>> = MutableLiveData()

    fun fetchTipList(url: String, pos: String) = launch {
        withContext(Dispatchers.Main) {
            loadingState.value = LoadingState.LOADING
        }
        withContext(Dispatchers.IO) {
            val responseStatus = repository.getTipList(url, pos)
            responseStatus.executeResponse(
                successBlock = {
                    if (responseStatus != null) {
                        // If isCachedTipList reports nothing for pos, the list is saved and posted
                        // unchanged. Otherwise the else branch rebuilds it.
                        if (!repository.isCachedTipList(pos)) {
                            repository.saveTipList(pos, responseStatus)
                            tipsLiveData.postValue(responseStatus)
                        } else {
                            // Cached items come back untyped, so non-header entries are re-mapped to Match
                            val tips = arrayListOf<Any>()
                            responseStatus.forEach {
                                if (it is String) {
                                    tips.add(it)
                                } else {
                                    // Serialising the entry and parsing it back as Match turns it
                                    // into a typed Match, with a new Gson made for each element.
                                    val json = Gson().toJson(it)
                                    val match = Gson().fromJson(
                                        json,
                                        Match::class.java
                                    )
                                    tips.add(match)
                                }
                            }
                            tipsLiveData.postValue(tips)
                        }
                    } else {
                        errorMsg.postValue("Error occurred")
                    }
                },
                errorBlock = {
                    errorMsg.postValue(responseStatus.toString())
                }
            )
        }

        // LOADED is set after the success branch and after the error branch alike, so the loading
        // indicator ends either way.
        withContext(Dispatchers.Main) {
            loadingState.value = LoadingState.LOADED
        }
    }

    fun getTipDetail(url: String) = launch {
        withContext(Dispatchers.Main) {
            loadingState.value = LoadingState.LOADING
        }
        // Only the repository call runs on IO. The handling below runs in the context launch
        // started in, which is why errorMsg is set through value. The other fetches handle results
        // inside their IO block and use postValue.
        val responseStatus = withContext(Dispatchers.IO) {
            repository.getTipFromFixture(url)
        }
        responseStatus.executeResponse(
            successBlock = {
                if (responseStatus != null) {
                    tipDetailLiveData.postValue(responseStatus)
                } else {
                    errorMsg.value = "Error occurred"
                }
            },
            errorBlock = {
                errorMsg.value = responseStatus.toString()
            }
        )
        withContext(Dispatchers.Main) {
            loadingState.value = LoadingState.LOADED
        }
    }

    fun getLeagues() = launch {
        withContext(Dispatchers.Main) {
            loadingState.value = LoadingState.LOADING
        }
        withContext(Dispatchers.IO) {
            // The non-null assertion throws before executeResponse if getLeagues returns null.
            val responseStatus = repository.getLeagues()!!
            responseStatus.executeResponse(
                successBlock = {
                    if (responseStatus != null) {
                        // Leagues are saved only when not yet cached, but the mapping below runs
                        // every time.
                        if (!repository.isCachedPredictionLeagues()) {
                            repository.savePredictionLeagues(responseStatus)
                        }
                        val leagues = ArrayList<League>()
                        val leaguesByArea = ArrayList<Any>()
                        responseStatus.forEach {
                            if (it is String) {
                                // For input ["Africa", A, "By League", B], leaguesByArea becomes
                                // ["Africa", A, B] and leagues becomes [A, B].
                                if (!it.contentEquals("By League")) {
                                    leaguesByArea.add(it)
                                }
                            } else {
                                val json = Gson().toJson(it)
                                val league = Gson().fromJson(
                                    json,
                                    League::class.java
                                )
                                leagues.add(league)
                                // This is a second parse of the same JSON, so leaguesByArea and
                                // leagues hold different League instances with equal data.
                                leaguesByArea.add(Gson().fromJson(json, League::class.java))
                            }
                        }
                        // Each successful call replaces both DataHelper lists as a whole.
                        DataHelper.leaguesByArea = leaguesByArea
                        DataHelper.predictionLeagues = leagues
                        leaguesLiveData.postValue(leagues)
                    } else {
                        errorMsg.postValue("Error occurred")
                    }
                },
                errorBlock = {
                    errorMsg.postValue(responseStatus.toString())
                }
            )
            // Here LOADED is set from inside the IO block, through a nested switch to Main.
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADED
            }
        }

    }
}
