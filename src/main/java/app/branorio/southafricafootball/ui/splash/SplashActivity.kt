/*
 * Shows the splash screen and opens the main screen only after two independent steps finish:
 * loading the settings through the view model, and the App's ad display, which reports back
 * through a callback. The three boolean fields are shared by both paths, and startMainActivity
 * checks them so that whichever step ends last opens main once. The loaded setting picks the
 * outcome: a maintenance dialog, an update prompt, clearing stored data, a notice, or going
 * straight on.
 */
package app.branorio.southafricafootball.ui.splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.branorio.southafricafootball.App
import app.branorio.southafricafootball.BuildConfig
import app.branorio.southafricafootball.MainActivity
import app.branorio.southafricafootball.MyDialog
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.DataHelper
import app.branorio.southafricafootball.ui.base.BaseVMActivity
import timber.log.Timber

class SplashActivity : BaseVMActivity<SplashViewModel>() {
    /**
     * Set only for a setting that is not in maintenance and not newer than this build, so it stays
     * false on the paths that end in a dialog and finish().
     */
    private var isLoadSettingDone = false
    private var isLoadAdDone = false
    private var isTransferToMain = false

    override fun initData() {
        val application = application
        // With no App there is no ad callback, so the ad step counts as done up front; otherwise
        // startMainActivity could never pass.
        if (application !is App) {
            isLoadAdDone = true
        }
        // Settings are requested before the ad is shown, and either may finish first.
        viewModel.getSetting()

        if (application is App) {
            application.showAdIfAvailable(
                this@SplashActivity,
                object : App.OnShowAdCompleteListener {
                    override fun onShowAdComplete() {
                        Timber.d("isLoadAdDone")
                        // If settings are not loaded yet, this call does nothing, and the settings
                        // observer's later call opens main instead.
                        isLoadAdDone = true
                        startMainActivity()
                    }
                })
        }
    }

    fun startMainActivity() {
        // This is called from both the ad callback and the settings branches; the first caller
        // that finds both steps done opens main, once.
        if (isLoadSettingDone && isLoadAdDone && !isTransferToMain) {
            isTransferToMain = true
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun initView() {

    }

    override fun startObserve() = with(viewModel) {
        exception.observe(this@SplashActivity) {
            // Retrying calls getSetting() again; the flags stay as they were, so the flow resumes
            // normally on success.
            MyDialog.showDialog(
                this@SplashActivity, "Error occurred,please try again", "OK"
            ) {
                viewModel.getSetting()
            }
        }

        settingLiveData.observe(this@SplashActivity) {
            Timber.d("isLoadSettingDone")
            when {
                // A null setting offers a retry, or Cancel, which closes the splash screen.
                it == null -> {
                    MyDialog.showDialog(
                        this@SplashActivity,
                        "Error occurred,please try again",
                        "OK",
                        "Cancel",
                        {
                            viewModel.getSetting()
                        },
                        {
                            finish()
                        })
                }
                else -> {
                    // This is set before the branches so that their startMainActivity calls can
                    // pass; maintenance and a required update leave it false, so the ad callback
                    // can't open main past their dialogs.
                    isLoadSettingDone = !it.isMaintain && it.versionCode <= BuildConfig.VERSION_CODE
                    // The setting is stored even on the maintenance and update paths, before any
                    // dialog is shown.
                    DataHelper.setting = it
                    when {
                        // The order of the branches decides the precedence: maintenance wins over
                        // an update. For example, versionCode 5 against a build of 4 leaves
                        // isLoadSettingDone false and shows the update prompt. The isClearData
                        // branch also handles its own notice.
                        it.isMaintain -> {
                            MyDialog.showDialog(
                                this@SplashActivity, it.message, "OK"
                            ) {
                                finish()
                            }
                        }

                        // A newer version than this build is available
                        it.versionCode > BuildConfig.VERSION_CODE -> {
                            MyDialog.showDialog(
                                this@SplashActivity, it.message, "Update"
                            ) {
                                // First tries the store app by restricting the intent to its
                                // package. If that app is missing, ActivityNotFoundException falls
                                // back to a web URL. Both paths finish the splash screen.
                                try {
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=app.dodv.southafricafootball")
                                    )
                                    intent.setPackage("com.android.vending")
                                    startActivity(intent)
                                    finish()
                                } catch (anfe: ActivityNotFoundException) {
                                    startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=app.dodv.southafricafootball")
                                        )
                                    )
                                    finish()
                                }
                            }
                        }

                        it.isClearData -> {
                            // Data is cleared at once, before the notice dialog appears, whether
                            // or not the user dismisses it.
                            getSharedPrefsManager().clearData()
                            if (it.isJustNotice) {
                                MyDialog.showDialog(
                                    this@SplashActivity,
                                    it.message,
                                    "OK"
                                ) {
                                    startMainActivity()
                                }
                            } else {
                                startMainActivity()
                            }
                        }

                        // This branch is reached only when isClearData is false, since the earlier
                        // branch already covers a notice that comes with clearing data.
                        it.isJustNotice -> {
                            MyDialog.showDialog(
                                this@SplashActivity, it.message, "OK"
                            ) {
                                startMainActivity()
                            }
                        }

                        else -> {
                            startMainActivity()
                        }
                    }
                }
            }
        }

        loadingState.observe(this@SplashActivity) {
            // Shows or hides the loading indicator while the view model is working.
            showLoading(it.isLoading)
        }
    }

    override fun getLayoutResId() = R.layout.activity_splash

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }
}
