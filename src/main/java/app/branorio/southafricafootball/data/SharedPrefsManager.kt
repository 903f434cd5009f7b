/*
 * Persists league lists and tip text as strings, and four viewed counters as ints, in one private
 * SharedPreferences file named by SP_NAME. Each setter opens its own editor and commits with
 * apply(), which queues the disk write but updates the in-memory values at once, so a getter
 * called right after sees the new value. Null arguments are stored as an empty string or 0, and
 * getters return those same defaults for absent keys. clearData and resetViewedCounter only chain
 * these setters.
 */
package app.branorio.southafricafootball.data

import android.content.Context
import android.content.SharedPreferences

class SharedPrefsManager(private val context: Context) {

    /**
     * Looked up on every access instead of cached in a field; Android hands back the same
     * SharedPreferences instance for a given name, so this costs a map lookup.
     */
    private val prefs: SharedPreferences
        get() = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    //clear data saved in shared prefs
    fun clearData(){
        // Blanks the four league strings and the tips but leaves the viewed counters untouched;
        // resetViewedCounter clears those separately.
        savePredictionLeagues("")
        saveStatisticLeagues("")
        saveResultLeagues("")
        saveStandingLeagues("")
        saveTips("")
    }

    fun saveViewedStandingCounter(count: Int?) {
        val editor = prefs.edit()
        editor.putInt(VIEWED_STANDING_COUNTER, count ?: 0)
        editor.apply()
    }

    fun getViewedStandingCounter(): Int {
        return prefs.getInt(VIEWED_STANDING_COUNTER, 0)
    }

    fun saveViewedTipCounter(count: Int?) {
        val editor = prefs.edit()
        editor.putInt(VIEWED_TIP_COUNTER, count ?: 0)
        editor.apply()
    }

    fun getViewedTipCounter(): Int {
        return prefs.getInt(VIEWED_TIP_COUNTER, 0)
    }

    fun saveViewedStatisticCounter(count: Int?) {
        val editor = prefs.edit()
        editor.putInt(VIEWED_STATISTIC_COUNTER, count ?: 0)
        editor.apply()
    }

    fun getViewedStatisticCounter(): Int {
        return prefs.getInt(VIEWED_STATISTIC_COUNTER, 0)
    }

    fun saveViewedResultCounter(count: Int?) {
        val editor = prefs.edit()
        editor.putInt(VIEWED_RESULT_COUNTER, count ?: 0)
        editor.apply()
    }

    fun getViewedResultCounter(): Int {
        return prefs.getInt(VIEWED_RESULT_COUNTER, 0)
    }

    /**
     * Four separate apply() calls, so the counters are reset one after another rather than in a
     * single edit.
     */
    fun resetViewedCounter() {
        saveViewedResultCounter(0)
        saveViewedStandingCounter(0)
        saveViewedStatisticCounter(0)
        saveViewedTipCounter(0)
    }

    fun getPredictionLeagues(): String {
        // getString is declared nullable in Kotlin, so the elvis keeps the return type non-null
        // even though the default is already empty.
        return prefs.getString(PREDICTION_LEAGUES, "") ?: ""
    }

    fun savePredictionLeagues(leagues: String?) {
        val editor = prefs.edit()
        editor.putString(PREDICTION_LEAGUES, leagues ?: "")
        editor.apply()
    }

    fun getStatisticLeagues(): String {
        return prefs.getString(STATISTIC_LEAGUES, "") ?: ""
    }

    fun saveStatisticLeagues(leagues: String?) {
        val editor = prefs.edit()
        editor.putString(STATISTIC_LEAGUES, leagues ?: "")
        editor.apply()
    }

    fun getResultLeagues(): String {
        return prefs.getString(RESULT_LEAGUES, "") ?: ""
    }

    fun saveResultLeagues(leagues: String?) {
        val editor = prefs.edit()
        editor.putString(RESULT_LEAGUES, leagues ?: "")
        editor.apply()
    }

    fun getStandingLeagues(): String {
        return prefs.getString(STANDING_LEAGUES, "") ?: ""
    }

    fun saveStandingLeagues(leagues: String?) {
        val editor = prefs.edit()
        editor.putString(STANDING_LEAGUES, leagues ?: "")
        editor.apply()
    }

    fun getTips(): String {
        return prefs.getString(TIPS, "") ?: ""
    }

    fun saveTips(tips: String?) {
        val editor = prefs.edit()
        editor.putString(TIPS, tips ?: "")
        editor.apply()
    }

    companion object {
        /**
         * These names are what is stored on the device, so renaming any of them leaves data saved
         * under the old name unreachable.
         */
        const val SP_NAME = "fblove"
        const val PREDICTION_LEAGUES = "prediction leagues"
        const val STATISTIC_LEAGUES = "statistic leagues"
        const val RESULT_LEAGUES = "result leagues"
        const val STANDING_LEAGUES = "standing leagues"
        const val TIPS = "tips"
        const val VIEWED_TIP_COUNTER = "view tip counter"
        const val VIEWED_STANDING_COUNTER = "view standing counter"
        const val VIEWED_STATISTIC_COUNTER = "view statistic counter"
        const val VIEWED_RESULT_COUNTER = "view result counter"
    }
}
