/*
 * Serves as the single data access point over a local cache, a Firestore source and web page
 * parsers. Tip lists and four league lists are returned from local storage when a stored list
 * exists, and otherwise fetched by a new parser. Fetching never stores the result here, so callers
 * must call the matching save method to cache it. Settings come from Firestore. Tip details,
 * teams, statistics, results and rankings are always parsed from the given URL without caching.
 */
package app.branorio.southafricafootball.data.repository

import app.branorio.southafricafootball.BuildConfig
import app.branorio.southafricafootball.data.crawler.model.LeagueTable
import app.branorio.southafricafootball.data.crawler.model.Result
import app.branorio.southafricafootball.data.crawler.model.Statistic
import app.branorio.southafricafootball.data.crawler.model.StatisticTeam
import app.branorio.southafricafootball.data.crawler.model.TipDetail
import app.branorio.southafricafootball.data.crawler.net.FixtureParser
import app.branorio.southafricafootball.data.crawler.net.ParseLeagues
import app.branorio.southafricafootball.data.crawler.net.ParseResult
import app.branorio.southafricafootball.data.crawler.net.ParseStatistic
import app.branorio.southafricafootball.data.crawler.net.ParseTable
import app.branorio.southafricafootball.data.crawler.net.TipParser
import app.branorio.southafricafootball.data.firestore.FirestoreSource
import app.branorio.southafricafootball.data.local.LocalSource
import app.branorio.southafricafootball.data.model.Setting
import java.util.ArrayList

class Repository constructor(
    private val local: LocalSource,
    private val firestore: FirestoreSource
) : BaseRespo() {

    // Setting
    suspend fun getSetting(): Setting? {
        return firestore.getSetting()
    }

    // Tips
    fun isCachedTipList(index: String): Boolean {
        // This is a presence check only: a stored empty list still counts as cached.
        return local.getTipList(index) != null
    }

    suspend fun getTipList(url: String, pos: String): ArrayList<Any> {
        // The cache is keyed by pos rather than url, so two URLs fetched under the same pos get
        // the same cached list.
        return if (isCachedTipList(pos)) {
            local.getTipList(pos)!!
        } else FixtureParser().fetchMatches(url)
    }

    fun saveTipList(index: String, response: ArrayList<Any>) {
        // This stores the list under index, and later getTipList calls with that same pos return
        // it instead of fetching.
        local.saveTipList(index, response)
    }

    suspend fun getTipFromFixture(url: String?): TipDetail {
        // Tip details always come from a fresh fetch and never go through local storage.
        return TipParser().getTipDetail(url)
    }

    // Prediction Leagues
    fun getLeagues(): ArrayList<Any>? {
        // A local hit returns with no network call; on a miss, the prediction base URL from
        // BuildConfig is parsed, and the result is not saved.
        return if (isCachedPredictionLeagues()) {
            local.getPredictionLeagues()
        } else ParseLeagues().getLeagues(BuildConfig.PREDICTION_BASE_URL)
    }

    // Statistic Leagues
    fun getStatisticLeagues(): ArrayList<Any>? {
        return if (isCachedStatisticLeagues()) {
            local.getStatisticLeagues()
        } else ParseLeagues().getStatisticLeagues(BuildConfig.STATISTIC_BASE_URL)
    }

    // Result Leagues
    fun getResultLeagues(): ArrayList<Any>? {
        return if (isCachedResultLeagues()) {
            local.getResultLeagues()
        } else ParseLeagues().getResultLeagues(BuildConfig.RESULT_BASE_URL)
    }

    // Standing Leagues
    fun getStandingLeagues(): ArrayList<Any>? {
        return if (isCachedStandingLeagues()) {
            local.getStandingLeagues()
        } else ParseLeagues().getStatisticLeagues(BuildConfig.STANDING_BASE_URL)
    }

    // Reset cache storage after change next event date
    fun resetAfterChangeNextEventDate() {
        // Local storage decides which cached entries this clears; afterwards, the matching
        // isCached checks may report false and force fresh fetches.
        local.resetAfterChangeNextEventDate()
    }

    // Prediction Leagues
    fun isCachedPredictionLeagues(): Boolean {
        // A list counts as cached whenever local storage returns non-null for it, whatever its
        // size.
        return local.getPredictionLeagues() != null
    }

    fun savePredictionLeagues(leagues: ArrayList<Any>) {
        local.savePredictionLeagues(leagues)
    }

    // Statistic Leagues
    fun isCachedStatisticLeagues(): Boolean {
        return local.getStatisticLeagues() != null
    }

    fun saveStatisticLeagues(leagues: ArrayList<Any>) {
        local.saveStatisticLeagues(leagues)
    }

    // Result Leagues
    fun isCachedResultLeagues(): Boolean {
        return local.getResultLeagues() != null
    }

    fun saveResultLeagues(leagues: ArrayList<Any>) {
        local.saveResultLeagues(leagues)
    }

    // Standing Leagues
    fun isCachedStandingLeagues(): Boolean {
        return local.getStandingLeagues() != null
    }

    fun saveStandingLeagues(leagues: ArrayList<Any>) {
        local.saveStandingLeagues(leagues)
    }

    suspend fun getTeams(url: String?): ArrayList<StatisticTeam> {
        return ParseStatistic().getTeams(url)
    }

    suspend fun getStatistic(url: String?): Statistic {
        return ParseStatistic().getStatistic(url)
    }

    /**
     * Unlike the other parser calls, this one is not suspend, so the parse runs on the calling
     * thread.
     */
    fun getResult(url: String): ArrayList<Result> {
        return ParseResult().getResults(url)
    }

    suspend fun getRanking(url: String?): ArrayList<LeagueTable> {
        return ParseTable().getStanding(url)
    }
}
