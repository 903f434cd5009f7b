/*
 * Shows one team's statistics in four stacked sections. The flow is: newInstance puts a team URL
 * in the arguments, initData reads it into teamUrl, onLoadData passes it to
 * viewModel.getStatistic, and statisticLiveData later delivers the result. startObserve wires
 * three LiveData streams: errors and loading state drive the base class's loading and error
 * display, and the statistics payload makes the scroll view visible and fills every section. Each
 * render method clears its container before inflating one row per list item, so a later emission
 * replaces the earlier rows.
 */
package app.branorio.southafricafootball.ui.statistic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.crawler.model.Match
import app.branorio.southafricafootball.data.crawler.model.StatisticCompareInLeague
import app.branorio.southafricafootball.ui.base.BaseVMFragment

/**
 * The generic argument binds this fragment to StatisticFormViewModel, which the base class exposes
 * as viewModel.
 */
class StatisticDetailFragment :
        BaseVMFragment<StatisticFormViewModel>() {

    /**
     * Filled by initData and later passed unchanged to getStatistic in onLoadData.
     */
    private var teamUrl: String? = null
    private var leagueIndex: Int = 0
    private var isLoadedData = false

    override fun getLayoutResId() = R.layout.fragment_statistic_detail

    override fun initData() {
        if (arguments != null) {
            // getString falls back to "" when the key is absent or holds null, so with arguments
            // present teamUrl is never null.
            teamUrl = arguments!!.getString(KEY, "")
        }
    }

    companion object {
        private val KEY = "position"

        /**
         * The string stored here under KEY is read back as teamUrl in initData.
         */
        fun newInstance(teamUrl: String): Fragment {
            val args = Bundle()
            args.putString(KEY, teamUrl)
            val fragment = StatisticDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView() {

    }

    override fun initView() {

    }

    override fun onViewCreated() {

    }

    override fun startObserve() {
        // Loading is turned off before the error is shown, so the progress state does not stay up
        // after a failed fetch.
        viewModel.exception.observe(viewLifecycleOwner) {
            showLoading(false)
            showError(it)
        }
        viewModel.loadingState.observe(viewLifecycleOwner, Observer { result ->
            showLoading(result.isLoading)
        })

        // Everything in the block runs through lifecycleActivity?.runOnUiThread. If
        // lifecycleActivity is null, the safe call skips the block, and neither the visibility
        // change nor any section is applied for that emission.
        viewModel.statisticLiveData.observe(viewLifecycleOwner, Observer { statisticEntity ->
            lifecycleActivity?.runOnUiThread {
                requireView().findViewById<NestedScrollView>(R.id.statisticDetailLayout).apply {
                    // The scroll view is shown first, then each section is filled. An empty or
                    // null list still leaves its section visible but without rows.
                    visibility = View.VISIBLE
                }
                renderResultAndFormView(statisticEntity.matchEntities)
                renderHomeAndAwayView(statisticEntity.fullCompareList)
                renderHomeView(statisticEntity.onlyHomeCompareList)
                renderAwayView(statisticEntity.onlyAwayCompareList)
            }
        })
    }

    /**
     * Fills the results section with one row per match. A null list, an empty list or a null
     * context leaves the section cleared. Only this renderer checks context.
     */
    fun renderResultAndFormView(matchEntities: List<Match>?) {
        val layout = requireView().findViewById<LinearLayout>(R.id.layout_statistic_result_and_form)
        // Clearing first is what makes repeated emissions replace the rows; without it, each
        // emission would append a duplicate set.
        layout.removeAllViews()

        if (matchEntities != null && matchEntities.size > 0 && context != null) {
            for (matchEntity in matchEntities) {
                // With a null root, the inflater does not apply the row's root layout_ attributes
                // against the container. addView then supplies default parameters.
                val row = LayoutInflater.from(lifecycleActivity).inflate(R.layout.row_team_statistic, null)
                val tvHomeTeam = row.findViewById<TextView>(R.id.tv_home_team)
                val tvScore = row.findViewById<TextView>(R.id.tv_score)
                val tvAwayTeam = row.findViewById<TextView>(R.id.tv_away_team)
                val tvForm = row.findViewById<TextView>(R.id.tv_form)

                tvHomeTeam.text = matchEntity.teamHome
                tvAwayTeam.text = matchEntity.teamAway
                // For homeScore 2 and awayScore 1 this gives "2 - 1". The first operand is
                // converted with toString, and the second is converted by string concatenation.
                tvScore.text = matchEntity.homeScore.toString() + " - " + matchEntity.awayScore
                tvForm.text = matchEntity.form
                // Looks up the same container already held in layout and adds the row at the end,
                // so rows keep the list's order.
                requireView().findViewById<LinearLayout>(R.id.layout_statistic_result_and_form).addView(row)
            }
        }
    }

    /**
     * Renders the full comparison list. Each row holds three columns: the label (content), the
     * team's rate and the league average (leagueEverageRate).
     */
    fun renderHomeAndAwayView(homeAndAwayCompareList: List<StatisticCompareInLeague>?) {
        val layout = requireView().findViewById<LinearLayout>(R.id.layout_statistic_home_and_away)
        layout.removeAllViews()
        if (homeAndAwayCompareList != null && homeAndAwayCompareList.size > 0) {
            for (statisticCompare in homeAndAwayCompareList) {
                val row = LayoutInflater.from(lifecycleActivity).inflate(R.layout.row_team_home_statistic, null)
                val tvContent = row.findViewById<TextView>(R.id.tv_content)
                val tvHomeRate = row.findViewById<TextView>(R.id.tv_home_rate)
                val tvLeagueAvg = row.findViewById<TextView>(R.id.tv_league_avg)

                tvContent.text = statisticCompare.content
                tvHomeRate.text = statisticCompare.teamRate
                tvLeagueAvg.text = statisticCompare.leagueEverageRate
                requireView().findViewById<LinearLayout>(R.id.layout_statistic_home_and_away).addView(row)
            }
        }
    }

    /**
     * Same row layout and steps as renderHomeAndAwayView, fed with the home-only list and
     * targeting layout_statistic_home.
     */
    fun renderHomeView(homeCompareList: List<StatisticCompareInLeague>?) {
        val layout = requireView().findViewById<LinearLayout>(R.id.layout_statistic_home)
        layout.removeAllViews()
        if (homeCompareList != null && homeCompareList.size > 0) {
            for (statisticCompare in homeCompareList) {
                val row = LayoutInflater.from(lifecycleActivity).inflate(R.layout.row_team_home_statistic, null)
                val tvContent = row.findViewById<TextView>(R.id.tv_content)
                val tvHomeRate = row.findViewById<TextView>(R.id.tv_home_rate)
                val tvLeagueAvg = row.findViewById<TextView>(R.id.tv_league_avg)

                tvContent.text = statisticCompare.content
                tvHomeRate.text = statisticCompare.teamRate
                tvLeagueAvg.text = statisticCompare.leagueEverageRate
                requireView().findViewById<LinearLayout>(R.id.layout_statistic_home).addView(row)
            }
        }
    }

    /**
     * Also uses row_team_home_statistic, so for away-only entries the team's rate is written into
     * the view with id tv_home_rate.
     */
    fun renderAwayView(awayCompareList: List<StatisticCompareInLeague>?) {
        val layout = requireView().findViewById<LinearLayout>(R.id.layout_statistic_away)
        layout.removeAllViews()
        if (awayCompareList != null && awayCompareList.size > 0) {
            for (statisticCompare in awayCompareList) {
                val row = LayoutInflater.from(lifecycleActivity).inflate(R.layout.row_team_home_statistic, null)
                val tvContent = row.findViewById<TextView>(R.id.tv_content)
                val tvHomeRate = row.findViewById<TextView>(R.id.tv_home_rate)
                val tvLeagueAvg = row.findViewById<TextView>(R.id.tv_league_avg)

                tvContent.text = statisticCompare.content
                tvHomeRate.text = statisticCompare.teamRate
                tvLeagueAvg.text = statisticCompare.leagueEverageRate
                requireView().findViewById<LinearLayout>(R.id.layout_statistic_away).addView(row)
            }
        }
    }

    /**
     * Nothing is returned here; the outcome arrives through the exception, loadingState and
     * statisticLiveData observers set up in startObserve.
     */
    override fun onLoadData() {
        // Requires teamUrl to be set. It stays null when the fragment has no arguments, and then
        // !! throws.
        viewModel.getStatistic(teamUrl!!)
    }

    /**
     * Repeats the same fetch with the stored teamUrl.
     */
    fun reloadAfterShowAds() {
        onLoadData()
    }

}
