/*
 * Sets up the main screen: bottom navigation driven by a nav graph through KeepStateNavigator, and
 * an adaptive banner ad placed inside layoutAds. initData creates the AdView, adds it to the
 * container and waits for the first global layout before loading, so the container has a measured
 * width to size the banner from. The banner's pause, resume and destroy follow the activity's own
 * lifecycle callbacks. A failed load is retried once per activity instance. Loading is skipped
 * when DataHelper.setting exists with advertising turned off.
 */
package app.branorio.southafricafootball

import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.ui.base.BaseVMActivity
import app.branorio.southafricafootball.ui.bottomsheet.SharedViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseVMActivity<SharedViewModel>() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }
    
    // Set when the single retry after a failed load is issued and never reset, so a second failure
    // is not retried.
    private var isReloadedAds = false


    // Adaptive banner size based on the width of the ad container.
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density


            var adWidthPixels = layoutAds!!.width.toFloat()
            // If the ad hasn't been laid out, default to the full screen width
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            // AdSize expects dp, so pixels are divided by density; for example a 1080 px container
            // at density 2.75 gives 392 dp.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth
            )
        }


    // Assigned in initData; the lifecycle overrides below use it, and a lateinit read before
    // assignment throws.
    private lateinit var adView: AdView

    override fun initView() {
        setBottomNavigation()
        this.setTitleName(getString(R.string.app_name))
    }
    // The global-layout listener is never removed and fires on every layout pass, so this flag
    // limits it to one banner load.
    private var initialLayoutComplete = false

    override fun initData() {

        adView = AdView(this)
        layoutAds.addView(adView)
        layoutAds!!.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (!initialLayoutComplete) {
                        initialLayoutComplete = true

                        loadBannerSmall()
                    }
                }
            })

    }

    override fun providerVMClass(): Class<SharedViewModel> {
        return SharedViewModel::class.java
    }

    private fun setBottomNavigation() {
        // The custom navigator is registered before setGraph, because the graph is inflated
        // against the navigators present in the provider at that moment.
        val navController = findNavController(R.id.nav_host_fragment)
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val navigator = KeepStateNavigator(
            this,
            fragment!!.childFragmentManager,
            R.id.nav_host_fragment
        )
        navController.navigatorProvider.addNavigator(navigator)
        navController.setGraph(R.navigation.mobile_navigation)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        navView.setupWithNavController(navController)
    }
    fun loadBannerSmall() {
        // Returns early only when settings are loaded and advertising is off; with no settings
        // yet, the ad still loads.
        if (DataHelper.setting != null && !DataHelper.setting?.isAdvertising!!) return
        val adRequest = AdRequest.Builder()
        this.adView.adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
        this.adView.setAdSize(adSize)
        this.adView.loadAd(adRequest.build())

        this.adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                // Reissues the same request once; a failure of that retry finds the flag set and
                // stops.
                if (isReloadedAds.not()) {
                    adView.loadAd(adRequest.build())
                    isReloadedAds = true
                }
            }
        }

    }


    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        adView.resume()
    }

    override fun onDestroy() {
        adView.destroy()
        super.onDestroy()
    }

}
