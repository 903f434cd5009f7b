/*
 * Keeps league lists, a remaining request count and a setting in mutable companion fields. Every
 * reader and writer of DataHelper.predictionLeagues and the other fields shares one copy per
 * process. The lists stay null until some code assigns them.
 */
package app.branorio.southafricafootball.data

import app.branorio.southafricafootball.data.crawler.model.League
import app.branorio.southafricafootball.data.model.Setting

import java.util.ArrayList

class DataHelper {

    /*
     * Holder for a lazily created DataHelper instance.
    */
    private object HOLDER {
        val INSTANCE = DataHelper()
    }

    companion object {
        var predictionLeagues: ArrayList<League>? = null
        var statisticLeagues: ArrayList<League>? = null
        var resultLeagues: ArrayList<League>? = null
        var rankingLeagues: ArrayList<League>? = null
        var leaguesByArea: ArrayList<Any>? = null
        var resultLeaguesByArea: ArrayList<Any>? = null
        var leaguesStatisticByArea: ArrayList<Any>? = null
        var rankingLeaguesByArea: ArrayList<Any>? = null
        var requestRemaining: Int = 0
        var setting: Setting? = null
    }
}
