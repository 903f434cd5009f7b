/*
 * Defines the on-device cache of raw lists: each kind of data has a save call and a nullable get
 * call, and only tip lists are keyed by URL.
 */
package app.branorio.southafricafootball.data.local

interface LocalSource {
    fun saveTipList(url: String, response: ArrayList<Any>)
    fun getTipList(url: String): ArrayList<Any>?
    fun getPredictionLeagues(): ArrayList<Any>?
    fun savePredictionLeagues(response: ArrayList<Any>)
    fun getStatisticLeagues(): ArrayList<Any>?
    fun saveStatisticLeagues(response: ArrayList<Any>)
    fun getResultLeagues(): ArrayList<Any>?
    fun saveResultLeagues(response: ArrayList<Any>)
    fun getStandingLeagues(): ArrayList<Any>?
    fun saveStandingLeagues(response: ArrayList<Any>)


    fun resetAfterChangeNextEventDate()
}
