package app.branorio.southafricafootball.ui.base

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.branorio.southafricafootball.R
import app.branorio.southafricafootball.data.SharedPrefsManager
import app.branorio.southafricafootball.ui.view.CustomProgress
import org.koin.android.ext.android.get

/**
 * Common screen behaviour: the title, a progress spinner over the content, the error state of the
 * layout and one open dialog at a time.
 */
abstract class BaseActivity<VM> : AppCompatActivity() {

    private var progress: CustomProgress? = null
    private var commonAlertDialog: AlertDialog? = null

    fun setTitleName(title: String) {
        supportActionBar?.title = title
    }

    /**
     * Loading hides the layout's error state while the spinner shows.
     */
    fun showLoading(isShow: Boolean) {
        if (isShow) findViewById<View>(R.id.layout_error)?.visibility = View.GONE
        setProgressVisible(isShow)
    }

    fun setProgressVisible(isShow: Boolean) {
        if (progress == null) {
            if (!isShow) return
            progress = CustomProgress(this)
            findViewById<FrameLayout>(android.R.id.content).addView(
                progress,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )
        }
        progress?.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Shows the layout's error state with the message.
     */
    fun showError(message: String) {
        findViewById<View>(R.id.layout_error)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvError)?.text = message
    }

    /**
     * Keeps only the newest dialog open.
     */
    fun setCommonAlertDialog(dialog: AlertDialog) {
        if (commonAlertDialog != dialog) commonAlertDialog?.dismiss()
        commonAlertDialog = dialog
    }

    fun getSharedPrefsManager(): SharedPrefsManager = get()
}
