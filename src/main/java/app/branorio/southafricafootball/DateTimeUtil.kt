package app.branorio.southafricafootball

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateTimeUtil {
    /**
     * The date daysFromToday days from today, in the given pattern.
     */
    fun getDate(daysFromToday: Int, pattern: String): String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, daysFromToday)
        return SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.time)
    }
}
