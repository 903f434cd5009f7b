/*
 * Caches server responses as JSON strings in shared preferences through SharedPrefsManager, with
 * Gson converting in both directions. All tip lists share one stored JSON map keyed by URL, while
 * each league list has its own stored string. Every getter returns null until its matching save
 * has stored something. Because Gson reads into ArrayList<Any>, elements come back as generic Gson
 * structures such as maps, not typed model objects.
 */
package app.branorio.southafricafootball.data.local

import app.branorio.southafricafootball.data.SharedPrefsManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.TreeMap

class LocalImpl(private val sharedPrefsManager: SharedPrefsManager) : LocalSource {

    override fun resetAfterChangeNextEventDate() {

    }

    /**
     * Performs a read-modify-write of the whole tip map: it loads the stored map, adds or replaces
     * the entry for url, trims the map and saves all of it back.
     */
    override fun saveTipList(url: String, response: ArrayList<Any>) {
        val root = sharedPrefsManager.getTips()
        val hashMap: HashMap<String, ArrayList<Any>?> =
            if (root.isNullOrEmpty()) HashMap<String, ArrayList<Any>?>() else Gson().fromJson(
                root,
                object : TypeToken<HashMap<String?, ArrayList<Any>?>>() {}.type
            )
        hashMap[url] = response

        /*keep at most 5 cached entries, dropping the first key in sorted order*/
        val sortedHashMap = TreeMap<String, ArrayList<Any>?>(hashMap)
        // The TreeMap orders keys as strings, so eviction removes the smallest URL, not the oldest
        // entry. For example, with six keys a to f, key a is dropped even if it was the url just
        // saved. Only one entry goes per save, so a map that held at most 5 entries before the
        // save still holds at most 5 after it.
        if (sortedHashMap.size > 5) {
            sortedHashMap.remove(sortedHashMap.firstKey())
        }

        sharedPrefsManager.saveTips(Gson().toJson(sortedHashMap))
    }

    override fun getTipList(url: String): ArrayList<Any>? {
        val json = sharedPrefsManager.getTips()
        // A null or empty stored string means no tips are cached, so the method returns null
        // without parsing.
        if (json.isNullOrEmpty()) return null
        val root: HashMap<String?, java.util.ArrayList<Any>?> = Gson().fromJson(
            json,
            object :
                TypeToken<HashMap<String?, java.util.ArrayList<Any>?>>() {}
                .type
        )
        // Also returns null when url has no entry, for example after saveTipList evicted it.
        return root[url]
    }

    override fun getPredictionLeagues(): ArrayList<Any>? {
        val pre = sharedPrefsManager.getPredictionLeagues()
        // Nothing stored yet gives null instead of an empty list.
        if (pre.isNullOrEmpty()) return null
        val type = object : TypeToken<ArrayList<Any>?>() {}.type
        return Gson().fromJson(pre, type)
    }

    override fun savePredictionLeagues(response: ArrayList<Any>) {
        // Replaces any previously stored value in full; nothing is merged.
        sharedPrefsManager.savePredictionLeagues(Gson().toJson(response))
    }

    override fun getStatisticLeagues(): ArrayList<Any>? {
        val json = sharedPrefsManager.getStatisticLeagues()
        if (json.isNullOrEmpty()) return null
        val type = object : TypeToken<ArrayList<Any>?>() {}.type
        return Gson().fromJson(json, type)
    }

    override fun saveStatisticLeagues(response: ArrayList<Any>) {
        sharedPrefsManager.saveStatisticLeagues(Gson().toJson(response))
    }

    override fun getResultLeagues(): ArrayList<Any>? {
        val json = sharedPrefsManager.getResultLeagues()
        if (json.isNullOrEmpty()) return null
        val type = object : TypeToken<ArrayList<Any>?>() {}.type
        return Gson().fromJson(json, type)
    }

    override fun saveResultLeagues(response: ArrayList<Any>) {
        sharedPrefsManager.saveResultLeagues(Gson().toJson(response))
    }

    override fun getStandingLeagues(): ArrayList<Any>? {
        val json = sharedPrefsManager.getStandingLeagues()
        if (json.isNullOrEmpty()) return null
        val type = object : TypeToken<ArrayList<Any>?>() {}.type
        return Gson().fromJson(json, type)
    }

    override fun saveStandingLeagues(response: ArrayList<Any>) {
        sharedPrefsManager.saveStandingLeagues(Gson().toJson(response))
    }

}
