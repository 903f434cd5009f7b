/*
 * Shows the detail of one tip: it reads a "url" extra, asks TipViewModel for that tip, and fills
 * the header, featured-bet, odds text views and three odds lists when tipDetailLiveData emits. The
 * loading and exception LiveData drive the progress and error display, and the retry button
 * repeats the same request with the stored url. A medium-rectangle AdView is added to the ads
 * container and loaded once, after the first global layout pass, with at most one reload on
 * failure. adView is lateinit, so the onPause, onResume and onDestroy overrides rely on initData
 * having assigned it first.
 */
package app.branorio.southafricafootball.ui.tip

import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.branorio.southafricafootball.ListViewItemClick
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.data.crawler.model.Match
import app.branorio.southafricafootball.data.crawler.model.Pairs
import app.branorio.southafricafootball.extensions.setAdapterWithFixedSize
import app.branorio.southafricafootball.ui.base.BaseVMActivity
import app.branorio.southafricafootball.ui.prediction.TipViewModel
import app.branorio.southafricafootball.ui.prediction.adapter.PairAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class TipActivity : BaseVMActivity<TipViewModel>() {

    override fun getLayoutResId(): Int = R.layout.activity_tip

    override fun startObserve() {
        super.startObserve()
        viewModel.loadingState.observe(this) {
            showProgress(it.isLoading)
        }

        // Any emitted exception shows the same generic load-error message and clears the progress
        // indicator, whatever the exception was.
        viewModel.exception.observe(this) {
            showError()
            showProgress(false)
        }
        viewModel.tipDetailLiveData.observe(this) {
            showProgress(false)


            // Inside this block `it` is the predictScore object, not the whole detail. An empty or
            // null matchName makes return@observe leave the entire observer, so the match odds,
            // goal odds and the three lists below are not filled for that emission either.
            it.predictScore?.let {

                if(TextUtils.isEmpty(it.matchName)) {
                    return@observe
                }
                // The container and header are only made visible here, so they stay in their
                // layout state until a detail with a match name arrives.
                findViewById<FrameLayout>(R.id.container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layout_predict_header).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tip_match).text = it.matchName
                findViewById<TextView>(R.id.tv_tip_match_time).text = it.time

                val matchName = it.matchName
                val matchNames = ArrayList(matchName.split(" - "))
                val predictTeamWin = it.predictTeamWin
                val score = it.predictScore

                //Modify prediction
                findViewById<TextView>(R.id.tv_prediction_score).text = score
                findViewById<TextView>(R.id.tv_prediction_team).text = predictTeamWin


                //Featured bet
                if(TextUtils.isEmpty(it.oddBothTeamToScore) && TextUtils.isEmpty(it.oodCorrectScoreLabel) && TextUtils.isEmpty(it.oddUnderGoals) && TextUtils.isEmpty(it.oddHomeUnderGoals)) {

                } else {
                    // Reached when at least one of oddBothTeamToScore, oodCorrectScoreLabel,
                    // oddUnderGoals or oddHomeUnderGoals is non-empty. The other odd and label
                    // fields are shown as they are, so some of them may still be empty text.
                    findViewById<LinearLayout>(R.id.layout_featured_bet).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_correct_score_odd).text = it.oddCorrectScore
                    findViewById<TextView>(R.id.tv_correct_score_odd_label).text = it.oodCorrectScoreLabel

                    findViewById<TextView>(R.id.tv_under_goals_odd).text = it.oddUnderGoals
                    findViewById<TextView>(R.id.tv_under_goals_odd_label).text = it.oodUnderGoalsLabel

                    findViewById<TextView>(R.id.tv_home_under_goals_odd).text = it.oddHomeUnderGoals
                    findViewById<TextView>(R.id.tv_home_under_goals_odd_label).text = it.oodHomeUnderGoalsLabel


                    findViewById<TextView>(R.id.tv_both_team_to_score).text = it.oddBothTeamToScore
                    findViewById<TextView>(R.id.tv_both_team_to_score_label).text = it.oodBothTeamToScoreLabel
                }
            }


            // TextUtils.isEmpty is true for both null and "", so each odd shows the
            // label_have_no_data string in either case. For example, a homeOdd of "" shows that
            // label, and a homeOdd of "2.10" is shown as given.
            it.matchOdd?.let {
                findViewById<TextView>(R.id.tv_home_odd).text =
                    if(TextUtils.isEmpty(it.homeOdd)) getString(R.string.label_have_no_data) else it.homeOdd
                findViewById<TextView>(R.id.tv_draw_odd).text =
                    if(TextUtils.isEmpty(it.drawOdd)) getString(R.string.label_have_no_data) else it.drawOdd
                findViewById<TextView>(R.id.tv_away_odd).text =
                    if(TextUtils.isEmpty(it.awayOdd)) getString(R.string.label_have_no_data) else it.awayOdd
                findViewById<TextView>(R.id.tv_btts_no).text =
                    if(TextUtils.isEmpty(it.bttsNo)) getString(R.string.label_have_no_data) else it.bttsNo
                findViewById<TextView>(R.id.tv_btts_yes).text =
                    if(TextUtils.isEmpty(it.bttsYes)) getString(R.string.label_have_no_data) else it.bttsYes
            }

            // Uses the same empty-to-placeholder rule as the match odds above, applied to the
            // over/under and win odds.
            it.underOverGoalsOdd?.let {
                findViewById<TextView>(R.id.tv_over_goals).text =
                    if(TextUtils.isEmpty(it.overGoals)) getString(R.string.label_have_no_data) else it.overGoals

                findViewById<TextView>(R.id.tv_under_goals).text =
                    if(TextUtils.isEmpty(it.underGoals)) getString(R.string.label_have_no_data) else it.underGoals

                findViewById<TextView>(R.id.tv_home_win).text =
                    if(TextUtils.isEmpty(it.homeWin)) getString(R.string.label_have_no_data) else it.homeWin

                findViewById<TextView>(R.id.tv_away_win).text =
                    if(TextUtils.isEmpty(it.awayWin)) getString(R.string.label_have_no_data) else it.awayWin
            }


            // Each emission builds a new PairAdapter, so a retry replaces the list contents. The
            // nested list must be non-null (because of !!) and an actual ArrayList (because of the
            // cast), or this line throws while the observer runs.
            findViewById<RecyclerView>(R.id.recycler_view_halftime_fulltime_odds).apply {
                setAdapterWithFixedSize(PairAdapter(it.halfTimeFullTimeOdd!!.halfTimeFullTimeOdd as ArrayList<Pairs>, this@TipActivity, object : ListViewItemClick {
                    override fun onItemClick(item: Match) {
                        // Odds rows have no click action
                    }
                }), true)
            }

            findViewById<RecyclerView>(R.id.recycler_view_result_and_btts_odds).apply {
                setAdapterWithFixedSize(PairAdapter(it.resultAndBTTSOdds!!.resultAndBTTSOdds as ArrayList<Pairs>, this@TipActivity, object : ListViewItemClick {
                    override fun onItemClick(item: Match) {
                        // Odds rows have no click action
                    }
                }), true)
            }

            findViewById<RecyclerView>(R.id.recycler_view_result_and_over_under_odds).apply {
                setAdapterWithFixedSize(PairAdapter(it.resultAndOverUnderOdds!!.resultAndOverUnderOdds as ArrayList<Pairs>, this@TipActivity, object : ListViewItemClick {
                    override fun onItemClick(item: Match) {
                        // Odds rows have no click action
                    }
                }), true)
            }
        }
    }

    /**
     * Sets the title text for this screen.
     */
    override fun initView() {
        setTitleName("Prediction score")
    }

    /**
     * The ad view is attached to the container before the layout listener is registered, so the
     * first layout pass already includes it.
     */
    override fun initData() {

        adView =  AdView(this)
        val adContainer =  findViewById<LinearLayout>(R.id.layoutAds)
        adContainer.addView(adView)
        val viewTreeObserver = findViewById<LinearLayout>(R.id.layoutAds).viewTreeObserver

        // onGlobalLayout can fire on every layout pass, and the listener is never removed. The
        // initialLayoutComplete flag limits the ad load to the first pass.
        viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (!initialLayoutComplete) {
                    initialLayoutComplete = true
                    loadMediumRectangle()
                }
            }
        })
        // Without extras, url keeps its empty default. If the extras have no "url" key, getString
        // gives null and toString turns it into the text "null".
        if(intent != null) {
            intent.extras?.let {
                url = it.getString("url").toString()
            }
        }
        viewModel.getTipDetail(url)

        // Retry reuses the url read above rather than reading the intent again.
        findViewById<TextView>(R.id.btnRetry).setOnClickListener {
            viewModel.getTipDetail(url)
        }
    }

    private fun showProgress(loading: Boolean) {
        showLoading(loading)
    }

    /**
     * Public overload that passes the localized load-error text to the inherited
     * showError(String).
     */
    fun showError() {
        showError(resources.getString(R.string.error_load_data_msg))
    }

    // ADS
    private lateinit var adView: AdView
    /**
     * Set once by the first global layout callback and never reset.
     */
    private var initialLayoutComplete = false

    private var url : String = ""

    /**
     * Returns without loading when advertising is switched off. The !! throws if
     * DataHelper.setting is null or its isAdvertising is null.
     */
    fun loadMediumRectangle() {
        if(!DataHelper.setting?.isAdvertising!!) return
        val adRequest = AdRequest.Builder()
        // The ad unit ID and the ad size are both assigned before loadAd, as AdView needs them set
        // before its first load.
        adView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        adView.adSize = AdSize.MEDIUM_RECTANGLE
        // Start loading the ad in the background.

        adView.loadAd(adRequest.build())
        // The listener is assigned right after loadAd, and the failure callback reuses the same
        // builder. Because isReloadedAds is never reset, an ad load is retried at most once while
        // the activity exists, however many failures occur.
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                if (!isReloadedAds){
                    adView.loadAd(adRequest.build())
                    isReloadedAds = true
                }

            }
            override fun onAdLoaded() {
                super.onAdLoaded()
            }

        }
    }
    /**
     * Guards the single reload in onAdFailedToLoad.
     */
    private var isReloadedAds = false


    /** Called when leaving the activity  */
    public override fun onPause() {
        // The ad is paused before the base class handles the pause.
        adView.pause()
        super.onPause()
    }

    /** Called when returning to the activity  */
    public override fun onResume() {
        super.onResume()
        // The ad is resumed only after the base class has resumed.
        adView.resume()
    }

    /** Called before the activity is destroyed  */
    public override fun onDestroy() {
        // The ad view is destroyed before the base class tears the activity down.
        adView.destroy()
        super.onDestroy()
    }


}
