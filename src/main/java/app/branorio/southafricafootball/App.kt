/*
 * Is the Application object: onCreate publishes it in self, starts Koin with the app and
 * view-model modules, then requests one open-app ad and one interstitial. A loaded ad waits in its
 * field until a show call takes it. The call empties the field before anything else. A new request
 * follows straight away, or, when an ad was shown, after its dismissal has run the listener.
 * Screens reach this through the two listener interfaces.
 */
package app.branorio.southafricafootball

import android.app.Activity
import android.app.Application
import app.branorio.southafricafootball.di.appModule
import app.branorio.southafricafootball.di.viewModelModule
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Starts Koin and keeps one open-app ad and one interstitial loaded. Each show call falls back to
 * its listener at once when no ad has loaded.
 */
class App : Application() {

    /**
     * Filled only by a successful load callback; a failed load leaves it null, so the next show
     * call finds nothing and requests again.
     */
    private var appOpenAd: AppOpenAd? = null
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate() {
        super.onCreate()
        self = this
        startKoin {
            androidContext(this@App)
            modules(listOf(appModule, viewModelModule))
        }
        loadAppOpenAd()
        loadInterstitialAd()
    }

    private fun loadAppOpenAd() {
        AppOpenAd.load(this, BuildConfig.OPEN_APP_ADS, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }
            })
    }

    private fun loadInterstitialAd() {
        InterstitialAd.load(this, BuildConfig.INTERSTIAL, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }
            })
    }

    fun showAdIfAvailable(activity: Activity, listener: OnShowAdCompleteListener) {
        val ad = appOpenAd
        // Emptied before showing, so a second call while this ad is up cannot show it twice and
        // goes straight to its listener.
        appOpenAd = null
        if (ad == null) {
            listener.onShowAdComplete()
            loadAppOpenAd()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // The listener runs before the reload starts, and the new ad is usable only once
                // its load callback fires.
                listener.onShowAdComplete()
                loadAppOpenAd()
            }
        }
        ad.show(activity)
    }

    fun showInterstitialAd(activity: Activity, listener: AdCloseListener) {
        val ad = interstitialAd
        interstitialAd = null
        if (ad == null) {
            listener.onAdsClose()
            loadInterstitialAd()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                listener.onAdsClose()
                loadInterstitialAd()
            }
        }
        ad.show(activity)
    }

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    interface AdCloseListener {
        fun onAdsClose()
    }

    companion object {
        var self: App? = null
    }
}
