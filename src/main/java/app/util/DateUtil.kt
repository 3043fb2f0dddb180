/*
 * Formats and parses times with SimpleDateFormat and turns a timestamp into a short relative
 * label. formatRelativeTime tests year, then day, then yesterday by comparing formatted strings
 * against now. For today it picks minutes-ago text or the clock time. addDays does its calendar
 * arithmetic in a fixed GMT+08:00 zone, while the formatters use the default zone.
 */
package app.util

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import res.StringIds

/**
 * 时间工具类，提供时间的格式化和解析
 */
object DateUtil {

    /**
     * 格式化时间
     *
     * @param millis 时间值
     * @param pattern 格式
     * @return 返回格式化后的时间
     */
    fun format2(millis: Long, pattern: String): String {
        // Zero or negative millis return an empty string instead of a formatted epoch.
        return if (millis <= 0) "" else SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    /**
     * 格式化当前时间
     *
     * @param pattern 格式，如yyyy-MM-dd HH:mm
     * @return 返回当前时间
     */
    fun formatNow(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        return format2(Date().time, pattern)
    }

    fun formatRelativeTime(context: Context, firstMil: Long): String {
        val distance = Date().apply { time = firstMil }
        val timeSdf = SimpleDateFormat("HH:mm", Locale.CHINA)

        return if (isThisYear(distance)) {
            if (isToday(distance)) {
                // hours holds whole minutes since firstMil. Below 1, which includes future times,
                // it gives the just-now string; 1 to 59 gives the number joined with the
                // minutes-ago string; 60 or more today shows HH:mm.
                val hours = minutesSince(firstMil)
                if (hours < 60) {
                    if (hours < 1) context.getString(StringIds.JUST_NOW) else context.getString(StringIds.TWO_PART_FORMAT, "$hours",
                        context.getString(StringIds.MINUTES_AGO)
                    )
                } else {
                    timeSdf.format(distance)
                }
            } else if (isYesterday(distance)) {
                context.getString(StringIds.TWO_PART_FORMAT, context.getString(StringIds.YESTERDAY), timeSdf.format(distance))
            } else {
                // Earlier days of this year leave out the year, and other years show the full
                // date.
                SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(distance)
            }
        } else {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(distance)
        }
    }

    /**
     * 解析时间。
     *
     * @param time 时间
     * @param pattern 格式
     * @return 返回解析后的date
     */
    fun parse2(time: String, pattern: String): Date? {
        return try {
            // Text that does not match the pattern, or any other failure, returns null after
            // printing the stack trace.
            SimpleDateFormat(pattern, Locale.CHINA).parse(time)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * 时间转long
     */
    fun parseToMillis(
        time: String, pattern: String,
    ): Long {
        // Unparseable text becomes 0.
        return parse2(time, pattern)?.time ?: 0
    }

    /**
     * 判断date按指定格式是否与当前时间一致
     */
    fun isSameFormatted(dt: Date, pattern: String): Boolean {
        // The two dates match when their formatted strings are equal, so the pattern sets the
        // granularity: "yyyy-MM-dd" compares days and "yyyy" compares years.
        val now = Date()
        val sdf = SimpleDateFormat(pattern, Locale.CHINA)
        val nowStr = sdf.format(now)
        val distanceStr = sdf.format(dt)
        return distanceStr == nowStr
    }

    /**
     * 是否是今天
     */
    fun isToday(dt: Date): Boolean = isSameFormatted(dt, "yyyy-MM-dd")

    /**
     * 是否是今年
     */
    fun isThisYear(dt: Date): Boolean = isSameFormatted(dt, "yyyy")

    /**
     * 是否是昨天
     */
    fun isYesterday(dt: Date): Boolean {
        // dt is yesterday exactly when dt plus one day falls on today.
        val d = addDays(dt, 1)
        return isToday(d)
    }

    /**
     * 距离现在多少分钟
     */
    fun minutesSince(firstMil: Long): Int {
        val now = System.currentTimeMillis()
        val diff = now - firstMil
        // Integer division truncates, so 119999 ms gives 1 minute.
        return (diff / (1000 * 60)).toInt()
    }

    fun addDays(dt: Date, count: Int): Date {
        // Days are added in GMT+08:00 whatever the device's time zone is.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"), Locale.CHINA)
        calendar.time = dt
        calendar.add(Calendar.DAY_OF_MONTH, count) // 日期加 count 天
        return calendar.time
    }
}
