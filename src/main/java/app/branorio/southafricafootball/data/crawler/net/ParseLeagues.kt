/*
 * Downloads a page with Jsoup and flattens the optgroups of one drop-down menu into a list in
 * which each group's label string is followed by League objects built from its options' text and
 * value attribute. getLeagues reads the menu under #headline, while getStatisticLeagues and
 * getResultLeagues read the one under #menu2. The last fetched page stays in document, and each
 * successful parse replaces the shared leagues list. A failed download or a missing menu path
 * gives null, apart from one case in getLeagues, while a missing #wrapper or too few groups gives
 * an empty list.
 */
package app.branorio.southafricafootball.data.crawler.net

import app.branorio.southafricafootball.data.crawler.model.League

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

class ParseLeagues {
    /**
     * Last downloaded page
     */
    var document: Document? = null
    /**
     * Replaced with a fresh list at the start of each parse and returned as is, so a caller holds
     * the same object until the next parse.
     */
    private var leagues = ArrayList<Any>()

    fun getLeagues(url: String): ArrayList<Any>? {
        try {
            document = Jsoup
                    .connect(getUrl(url).toString())
                    .userAgent("Mozilla")
                    .get()
            if (document != null) {
                leagues = ArrayList()
                // Re-parses the serialized page instead of querying document directly, which
                // yields a new tree with the same content.
                var elements = Jsoup.parse(document.toString())
                        .select("#wrapper")
                if (elements.first() != null) {
                    // The safe-call chain stops at the first missing element, and the method then
                    // returns null rather than an empty list.
                    val headlineLinks = elements.first()
                            .getElementById("headline")
                        ?.getElementById("headlineleft")
                        ?.selectFirst(".headlinedd")
                        ?.selectFirst(".dd")
                        ?.getElementsByTag("optgroup") ?: return null

                    // Skips the first and the last optgroup: with 5 groups i runs 1 to 3; with 2
                    // groups the loop body never runs and the list stays empty.
                    if (headlineLinks.size > 1) {
                        var i = 1
                        while (i < headlineLinks.size - 1) {
                            leagues.add(headlineLinks[i].attr("label"))
                            val options = headlineLinks[i].getElementsByTag("option")
                            for (option in options) {
                                val league = League()
                                league.setLeagueName(option.text())
                                league.setLeagueUrl(option.attr("value"))
                                leagues.add(league)
                            }
                            i++
                        }
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // The download throws before leagues is replaced, so when the message mentions "null
            // object" the caller gets the list from the previous call, or the initial empty list.
            return if (e.message?.contains("null object")!!) leagues else null
        }

        return leagues
    }

    fun getStatisticLeagues(url: String): ArrayList<Any>? {
        try {
            document = Jsoup
                .connect(getUrl(url).toString())
                .userAgent("Mozilla")
                .get()
        } catch (e: IOException) {
            // A failed download gives null, as in getLeagues.
            e.printStackTrace()
            return null
        }

        if (document != null) {
            leagues = ArrayList()
            val elements = Jsoup.parse(document.toString())
                .select("#wrapper")
            if (elements.first() != null) {
                val headlineLinks = elements.first()
                    .getElementById("menu2")
                    ?.selectFirst(".smenuright")
                    ?.selectFirst(".dd")
                    ?.getElementsByTag("optgroup") ?: return null

                if (headlineLinks.size > 1) {
                    // Unlike getLeagues, this keeps the first group and drops only the last: with
                    // 4 groups i takes 0, 1 and 2.
                    for (i in 0 until headlineLinks.size - 1) {
                        leagues.add(headlineLinks[i].attr("label"))
                        val options = headlineLinks[i].getElementsByTag("option")
                        for (option in options) {
                            val league = League()
                            league.setLeagueName(option.text())
                            league.setLeagueUrl(option.attr("value"))
                            leagues.add(league)
                        }
                    }
                }
            }
        }

        return leagues
    }

    /**
     * Same menu path and loop as getStatisticLeagues.
     */
    fun getResultLeagues(url: String): ArrayList<Any>? {
        try {
            document = Jsoup
                .connect(getUrl(url).toString())
                .userAgent("Mozilla")
                .get()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }

        if (document != null) {
            leagues = ArrayList()
            val elements = Jsoup.parse(document.toString())
                .select("#wrapper")
            if (elements.first() != null) {
                val headlineLinks = elements.first()
                    .getElementById("menu2")
                    ?.selectFirst(".smenuright")
                    ?.selectFirst(".dd")
                    ?.getElementsByTag("optgroup") ?: return null

                if (headlineLinks.size > 1) {
                    for (i in 0 until headlineLinks.size - 1) {
                        leagues.add(headlineLinks[i].attr("label"))
                        val options = headlineLinks[i].getElementsByTag("option")
                        for (option in options) {
                            val league = League()
                            league.setLeagueName(option.text())
                            league.setLeagueUrl(option.attr("value"))
                            leagues.add(league)
                        }
                    }
                }
            }
        }

        return leagues
    }

    /**
     * A malformed URL is printed and gives null, which callers pass to Jsoup.connect as the string
     * "null" through Kotlin's nullable toString.
     */
    private fun getUrl(url: String): URL? {
        try {
            return URL(url)
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        return null
    }
}
