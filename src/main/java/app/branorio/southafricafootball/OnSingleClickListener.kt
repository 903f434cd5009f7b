/*
 * Abstract click listener whose subclasses implement onSingleClick, which onClick calls only when
 * more than 600 ms of uptime have passed since the previous click.
 */
package app.branorio.southafricafootball

import android.os.SystemClock
import android.view.View

abstract class OnSingleClickListener : View.OnClickListener {
    // Clicks within MIN_CLICK_INTERVAL ms of the previous click are ignored
    private var mLastClickTime: Long = 0
    private val MIN_CLICK_INTERVAL: Long = 600

    override fun onClick(v: View?) {
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime = currentClickTime - mLastClickTime
        // The timestamp updates even for ignored clicks, so tapping every 500 ms is never
        // forwarded after the first tap.
        mLastClickTime = currentClickTime

        if (elapsedTime <= MIN_CLICK_INTERVAL) return
        onSingleClick(v)
    }

    abstract fun onSingleClick(v: View?)


}
