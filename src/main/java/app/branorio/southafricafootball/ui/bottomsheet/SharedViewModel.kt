/*
 * Finds where a given league sits in one of four cached league lists in DataHelper and publishes
 * that index through LiveData for the bottom-sheet screens. Each lookup method follows the same
 * sequence: it sets loadingState to LOADING on the main thread, scans its list on the IO
 * dispatcher for an entry with the same leagueName, hands the index to executeResponse with
 * success and error callbacks, and finally sets loadingState to LOADED. The four methods share
 * errorMsg and loadingState, but each one writes its own position LiveData.
 */
package app.branorio.southafricafootball.ui.bottomsheet

import androidx.lifecycle.MutableLiveData
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.crawler.model.League
import app.branorio.southafricafootball.data.model.LoadingState
import app.branorio.southafricafootball.data.repository.Repository
import app.branorio.southafricafootball.ui.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.com.obdezo.smart.extensions.executeResponse

class SharedViewModel(private val repository: Repository) : BaseViewModel() {
    /**
     * On the error path this receives the looked-up index as text, not a message.
     */
    val errorMsg = MutableLiveData<String>()
    /**
     * Set with value rather than postValue, so each write is wrapped in a main-thread context.
     */
    val loadingState = MutableLiveData<LoadingState>()

    /** Vi tri hien tai cua back bottomsheet */
    var itemPositionLiveData = MutableLiveData<Int>()

    /**
     * Receives the raw matched index from statisticLeagues, with no offset.
     */
    var itemStatisticPositionLiveData = MutableLiveData<Int>()

    var itemResultPositionLiveData = MutableLiveData<Int>()

    var itemRankingPositionLiveData = MutableLiveData<Int>()

    /**
     * Looks the league up in predictionLeagues. Unlike the other three lookups, this one posts the
     * index shifted by 5.
     */
    fun getPosition(league: League) {
        launch {
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADING
            }
            val indexOf = withContext(Dispatchers.IO) {
                // Stays 0 when no name matches, so a missing league reports the same position as
                // the first entry.
                var index = 0
                // The predictionLeagues list must be set before this is called, because !! throws
                // on null. An empty list skips the loop and keeps index 0.
                for (i in 0 until DataHelper.predictionLeagues?.size!!) {
                    if (DataHelper.predictionLeagues!![i].leagueName == league.leagueName) {
                        index = i
                        break
                    }
                }
                index
            }
            // If executeResponse takes the success path, a match at index 2 posts 7 to
            // itemPositionLiveData.
            executeResponse(
                indexOf,
                success = { itemPositionLiveData.postValue(indexOf + 5) },
                error = { errorMsg.postValue(indexOf.toString()) }
            )
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADED
            }
        }
    }

    /**
     * Does the same lookup against statisticLeagues and posts the unshifted index.
     */
    fun getStatisticLeaguePosition(league: League) {
        launch {
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADING
            }
            val indexOf = withContext(Dispatchers.IO) {
                var index = 0
                for (i in 0 until DataHelper.statisticLeagues?.size!!) {
                    if (DataHelper.statisticLeagues!![i].leagueName == league.leagueName) {
                        index = i
                        break
                    }
                }
                index
            }
            executeResponse(
                indexOf,
                success = { itemStatisticPositionLiveData.postValue(indexOf) },
                error = { errorMsg.postValue(indexOf.toString()) }
            )
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADED
            }
        }
    }

    /**
     * Does the same lookup against resultLeagues. The !! there likewise needs that list to be
     * non-null.
     */
    fun getResultLeaguePosition(league: League) {
        launch {
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADING
            }
            val indexOf = withContext(Dispatchers.IO) {
                var index = 0
                for (i in 0 until DataHelper.resultLeagues?.size!!) {
                    if (DataHelper.resultLeagues!![i].leagueName == league.leagueName) {
                        index = i
                        break
                    }
                }
                index
            }
            executeResponse(
                indexOf,
                success = { itemResultPositionLiveData.postValue(indexOf) },
                error = { errorMsg.postValue(indexOf.toString()) }
            )
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADED
            }
        }
    }

    /**
     * Does the same lookup against rankingLeagues and posts the unshifted index to
     * itemRankingPositionLiveData.
     */
    fun getRankingLeaguePosition(league: League) {
        launch {
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADING
            }
            val indexOf = withContext(Dispatchers.IO) {
                var index = 0
                for (i in 0 until DataHelper.rankingLeagues?.size!!) {
                    if (DataHelper.rankingLeagues!![i].leagueName == league.leagueName) {
                        index = i
                        break
                    }
                }
                index
            }
            executeResponse(
                indexOf,
                success = { itemRankingPositionLiveData.postValue(indexOf) },
                error = { errorMsg.postValue(indexOf.toString()) }
            )
            withContext(Dispatchers.Main) {
                loadingState.value = LoadingState.LOADED
            }
        }
    }
}
