/*
 * Formats, parses and compares dates and times, and finds the start and end of days, weeks and
 * months, using the default locale and time zone unless told otherwise. Most helpers that take a
 * pattern share one SimpleDateFormat per thread: getDateFormat swaps in the requested pattern
 * before each use. getTime(Long) instead locks a single shared default-pattern instance. The
 * format overloads for Date and Calendar hand off to the Long version, which builds a new
 * formatter on every call. Most parse helpers report failure with null or -1, while a few throw
 * instead.
 */
package com.quavinor.core.util

import android.text.TextUtils
import android.text.format.Time
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Objects
import java.util.TimeZone

/**
 * @describe 获取时间帮助类
 * 时间戳：意思是什么时间到现在时间的时间差，以毫秒为单位
 *
 */
object TimeUtils {
    const val TIME_FORMAT_HOUR = "HH:mm"
    private const val DEFAULT_FORMAT_TIME = "yyyy/MM/dd HH:mm:ss"
    private const val TIME_FORMAT_DAY = "yyyy-MM-dd"
    /**
     * Gives text such as four-digit year, month and day, then an underscore, then hour, minute and
     * second, all joined by dashes, with no slash, space or colon.
     */
    const val FILE_NAME_FORMAT_TIME = "yyyy-MM-dd_HH-mm-ss"
    /**
     * Only the start of the input is anchored with ^. Whether trailing text is accepted depends on
     * whether callers match the whole string or search for a prefix.
     */
    const val REGEX_YMDHMS = """^\d{4}-\d{2}-\d{2}\s\d{2}:\d{2}:\d{2}"""
    const val REGEX_YMD = """^\d{4}-\d{2}-\d{2}"""

    //ThreadLocal
    private val SDF_THREAD_LOCAL = ThreadLocal<SimpleDateFormat>()

    //默认的格式，单独的实例，不受线程内共享格式的applyPattern影响
    private val defaultFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    /**
     * 获取SimpleDateFormat
     *
     * @param format 时间格式
     * @param locale
     * @return SimpleDateFormat对象
     */
    private fun getDateFormat(format: String, locale: Locale = Locale.getDefault()): SimpleDateFormat {
        // The first call on a thread builds the instance with the given locale and the default
        // time zone. Later calls on that thread reuse it and only change the pattern, so the
        // locale argument has an effect only on that first call.
        var simpleDateFormat = SDF_THREAD_LOCAL.get()
        return if (null == simpleDateFormat) {
            simpleDateFormat = SimpleDateFormat(format, locale)
            SDF_THREAD_LOCAL.set(simpleDateFormat)
            simpleDateFormat
        } else {
            // Because this changes the shared per-thread instance, any earlier reference to it on
            // this thread now uses the new pattern too.
            simpleDateFormat.applyPattern(format)
            simpleDateFormat
        }
    }

    /**
     * 格式化时间
     *
     * @param date       需要格式化的时间
     * @param format     时间格式
     * @param locale     地点
     * @param timeZone   时区
     * @return String
     */

    @JvmOverloads
    fun format(
        date: Date,
        format: String = "yyyy/MM/dd HH:mm:ss",
        locale: Locale = Locale.getDefault(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): String {
        // The Date is reduced to epoch milliseconds, so all three format overloads end in the Long
        // version.
        return format(date.time, format, locale, timeZone)
    }

    /**
     * 格式化时间
     *
     * @param calendar   需要格式化的时间
     * @param format     时间格式
     * @param locale     地点
     * @param timeZone   时区
     * @return String
     */
    @JvmOverloads
    fun format(
        calendar: Calendar,
        format: String = "yyyy/MM/dd HH:mm:ss",
        locale: Locale = Locale.getDefault(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): String {
        // Only the instant of the Calendar is used. Its own time zone is dropped, and the timeZone
        // argument alone decides the wall-clock fields.
        return format(calendar.time, format, locale, timeZone)
    }

    /**
     * 格式化时间
     *
     * @param datetime   需要格式化的时间
     * @param format     时间格式
     * @param locale     地点
     * @param timeZone   时区
     * @return String
     */
    @JvmOverloads
    fun format(
        datetime: Long,
        format: String = "yyyy/MM/dd HH:mm:ss",
        locale: Locale = Locale.getDefault(),
        timeZone: TimeZone = TimeZone.getDefault()
    ): String {
        val sdf = SimpleDateFormat(format, locale)
        // A separate formatter is used here, so the locale and time zone apply to this call only.
        sdf.timeZone = timeZone
        return sdf.format(Date(datetime))
    }

    /**
     * 格式化当前时间
     *
     * @param format 时间格式
     * @return 指定格式的时间
     */
    fun formatNow(format: String): String {
        // Uses the per-thread formatter, so the output is in the time zone that formatter was
        // built with.
        val sdf = getDateFormat(format)
        return sdf.format(Date())
    }

    /**
     * 获取当前默认的格式化的时间
     *
     * @return the default format now time
     */
    fun getDefaultFormatNow(): String {
        // The pattern is the same as defaultFormat's, but this path goes through the per-thread
        // formatter and takes no lock.
        return formatNow("yyyy-MM-dd HH:mm:ss")
    }

    /**
     * 获取时间
     *
     * @param timeInMillis
     * @param sdf
     * @return
     */
    fun getTime(timeInMillis: Long, sdf: SimpleDateFormat): String {
        // Uses the caller's formatter as it is, with its own pattern and time zone and without any
        // lock. Sharing that formatter across threads is the caller's concern.
        return sdf.format(Date(timeInMillis))
    }

    /**
     * 格式化字符串为时间(Long)，默认格式为yyyyMMdd
     * @param formatTime 时间字符串
     * @param format 时间格式
     * @return 对应的毫秒数，解析失败返回-1
     */
    @JvmOverloads
    fun strToLong(formatTime: String, format: String = "yyyyMMdd"): Long {
        // With the default pattern, input is eight digits: year, then month, then day. parse
        // starts at the beginning of the text and may stop before its end, so trailing characters
        // are ignored. Failure is reported as -1.
        val sdf = getDateFormat(format)
        try {
            val date = sdf.parse(formatTime)
            if (date != null) {
                return date.time
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return -1
    }

    fun isToday(time: Long): Boolean {
        val calendar = Calendar.getInstance()
        // The milliseconds are read as fields in the default time zone before the day comparison.
        calendar.timeInMillis = time
        return isToday(calendar)
    }


    fun isSameDay(dayTimeStamp1: Long, dayTimeStamp2: Long): Boolean {
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = dayTimeStamp1
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = dayTimeStamp2
        // Only year, month and day in the default zone are compared. So 23:59 and 00:01 of the
        // next day give false, although they are two minutes apart.
        return if (calendar1[Calendar.YEAR] == calendar2[Calendar.YEAR] && calendar1[Calendar.MONTH] == calendar2[Calendar.MONTH] && calendar1[Calendar.DAY_OF_MONTH] == calendar2[Calendar.DAY_OF_MONTH]) {
            true
        } else false
    }


    /**
     * 判断是否为今天(效率比较高)
     *
     * @param calendar 传入的时间
     * @return true今天 false不是
     */
    fun isToday(calendar: Calendar): Boolean {
        val today = Calendar.getInstance()
        // Today's fields come from the default zone, while the argument's fields come from that
        // Calendar's own zone.
        return if (today[Calendar.YEAR] == calendar[Calendar.YEAR] && today[Calendar.MONTH] == calendar[Calendar.MONTH] && today[Calendar.DAY_OF_MONTH] == calendar[Calendar.DAY_OF_MONTH]) {
            true
        } else false
    }

    /**
     * 获取时间
     *
     * @param timeInMillis
     * @return
     */
    fun getTime(timeInMillis: Long): String {
        // SimpleDateFormat keeps parse and format state inside itself, so every use of the one
        // shared defaultFormat must hold this lock.
        return synchronized(defaultFormat) { getTime(timeInMillis, defaultFormat) }
    }

    /**
     * 获取年份
     *
     * @param timeInMillis
     * @return
     */
    fun getYear(timeInMillis: Long): String {
        return getTime(timeInMillis, getDateFormat("yyyy"))
    }

    /**
     * 获取日期
     *
     * @param timeInMillis
     * @return
     */
    fun getTimeOfDate(timeInMillis: Long): String {
        // Produces year-month-day joined by dashes, with no time part.
        return getTime(timeInMillis, getDateFormat(TIME_FORMAT_DAY))
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    fun getCurrentTimeInLong(): Long {
        return System.currentTimeMillis()
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    fun getCurrentTimeInString(): String {
        // Goes through the locked defaultFormat, giving dashes in the date. getNowTime gives
        // slashes.
        return getTime(getCurrentTimeInLong())
    }

    /**
     * 按指定格式获取当前时间
     *
     * @param dateFormat
     * @return
     */
    fun getCurrentTimeInString(dateFormat: SimpleDateFormat): String {
        return getTime(getCurrentTimeInLong(), dateFormat)
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    fun getCurrentSimpleTime(): String {
        // Hours are on the 24-hour clock, so 3 PM shows as 15:00.
        return getTime(getCurrentTimeInLong(), getDateFormat(TIME_FORMAT_HOUR))
    }

    /**
     * 获取当前时间
     *
     * @return where value like "yyyy/MM/dd HH:mm:ss"
     */
    fun getNowTime(): String {
        // Same slash pattern as the format overload defaults, but built with the per-thread
        // formatter.
        return getDateFormat(DEFAULT_FORMAT_TIME).format(Date())
    }


    /*
     * @return 返回本月最后一天距离今天的天数差
     */
    fun dayDiffFromMonthEnd(): Int {
        val cal = Calendar.getInstance()
        // In a 30-day month on day 28 this gives 2. On the last day of the month it gives 0.
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH) - cal.get(Calendar.DAY_OF_MONTH)
    }

    /**
     * 两位数 使用0填充成2位字符串
     */
    fun to2Str(inInt: Int): String {
        // 7 becomes "07", while 10 and above are returned unchanged as decimal text.
        if (inInt > 9) {
            return inInt.toString() + ""
        }

        return "0$inInt"
    }

    /**
     * 设置闹钟时，判断当前时间时候在短期内。
     *
     * @param beginHour
     * 短期开始的hour
     * @param beginMin
     * 短期开始的min
     * @param endHour
     * 短期结束的hour
     * @param endMin
     * 短期结束的min
     * @return boolean
     */
    fun isCurrentInTimeScope(beginHour: Int, beginMin: Int, endHour: Int, endMin: Int): Boolean {
        // Builds begin and end marks on today's date from the given hours and minutes. Each mark
        // keeps the current seconds, because only hour and minute are overwritten. Both ends count
        // as inside the range.
        val startTime = System.currentTimeMillis()
        val nowTime = Time()
        nowTime.set(startTime)
        val startTime2 = Time()
        startTime2.set(startTime)
        startTime2.hour = beginHour
        startTime2.minute = beginMin
        val endTime = Time()
        endTime.set(startTime)
        endTime.hour = endHour
        endTime.minute = endMin
        var result = false
        // 跨天的特殊情况(比如22:00-8:00)
        if (!startTime2.before(endTime)) {
            // This branch is taken when begin is not before end, which covers a range that crosses
            // midnight and also begin equal to end. Begin moves back one day, so 22:00–08:00 first
            // checks yesterday 22:00 to today 08:00: at 07:00 that check is true.
            startTime2.set(startTime2.toMillis(true) - 24 * 3600 * 1000)
            if (!nowTime.before(startTime2) && !nowTime.after(endTime)) {
                result = true
            }
            val startTime3 = Time()
            startTime3.set(startTime2.toMillis(true) + 24 * 3600 * 1000)
            // startTime3 puts begin back on today's date, so the evening part counts as well. At
            // 23:30 the first check fails (after 08:00) but this one succeeds. With begin equal to
            // end, the two parts together cover the whole day.
            if (!nowTime.before(startTime3)) {
                result = true
            }
        } else {
            // 普通情况(比如 8:00 - 14:00)
            if (!nowTime.before(startTime2) && !nowTime.after(endTime)) {
                result = true
            }
        }
        return result
    }

    /**
     * 获取年龄
     */
    fun getAge(date: Date): Int {
        // Counts full years elapsed. A birthday passes only once both its month and its day of
        // month are reached in the current year.
        val today = Calendar.getInstance()
        if (today.time.before(date)) {
            throw IllegalArgumentException("The birthDay is before Now.It's unbelievable!")
        }
        val yearNow = today[Calendar.YEAR]
        val monthNow = today[Calendar.MONTH]
        val dayOfMonthNow = today[Calendar.DAY_OF_MONTH]

        // The current year, month and day must be read before this line, because the same Calendar
        // is then reused to hold the birth date.
        today.time = date
        val yearBirth = today[Calendar.YEAR]
        val monthBirth = today[Calendar.MONTH]
        val dayOfMonthBirth = today[Calendar.DAY_OF_MONTH]

        var age = yearNow - yearBirth

        // Born in month 5 on day 20 and checked in month 5 on day 19: the year gap is cut by one.
        // On day 20 the full gap counts. A later month never reduces the gap.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) age--
            } else {
                // monthNow<monthBirth
                age--
            }
        }

        return age
    }

    /**
     * 获取年龄
     *
     * @param birthDay 格式：1990-01-01 年月日，刚好1岁了的话，才算一岁
     */
    fun getAge(birthDay: String): Int {
        // Empty text gives 0, and so does text that does not parse as dashed year-month-day.
        if (TextUtils.isEmpty(birthDay)) return 0
        val sdf = getDateFormat(TIME_FORMAT_DAY)
        try {
            val date = sdf.parse(birthDay)
            // An IllegalArgumentException from getAge(Date), for a birth date after now, is not
            // caught here and reaches the caller.
            return getAge(date!!)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * 分钟数转时间字符串
     *
     * timeInMinute 时间(单位分钟)
     */
    fun minuteToStr(timeInMinute: Int): String {
        // The hours do not wrap at 24: 125 gives "02:05" and 1500 gives "25:00".
        val hh = timeInMinute / 60
        val mm = timeInMinute % 60
        return String.format(Locale.getDefault(), "%02d:%02d", hh, mm)
    }


    //字符串转date
    fun string2Date(time: String, format: String): Date? {
        // Returns null when parsing fails, after printing the stack trace.
        var reTime: Date? = null
        val dtFmt = getDateFormat(format)
        try {
            reTime = dtFmt.parse(time)
        } catch (e: ParseException) {
            reTime = null
            e.printStackTrace()
        }
        return reTime
    }

    //字符串转calendar
    fun string2Calendar(time: String, format: String): Calendar? {
        val dtFmt = getDateFormat(format)
        val reTime = Calendar.getInstance()
        try {
            // The result is a default-zone Calendar set to the parsed instant, or null on failure.
            val mTime = dtFmt.parse(time) ?: return null
            reTime.time = mTime
        } catch (e: ParseException) {
            e.printStackTrace()
            return null
        }
        return reTime
    }

    //字符串转毫秒
    fun string2TimeStamp(time: String, format: String): Long {
        val date = string2Calendar(time, format)
        // -1 stands for a parse failure, passed on from string2Calendar returning null.
        return date?.timeInMillis ?: -1
    }

    /**
     * 把一个UTC时间转换为本地时间的毫秒
     * @param time utc时间字符串,format 转换格式
     * @return 毫秒
     */
    fun stringUTC2TimeStamp(time: String, format: String?): Long {
        // Parsing in UTC makes the wall-clock text be read as UTC, so the returned milliseconds
        // are the absolute instant. Turning that into local time is left to whoever formats it.
        val dateSimpleDateFormat = SimpleDateFormat(format, Locale.getDefault())
        dateSimpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        var dateTime: Date? = null
        try {
            dateTime = dateSimpleDateFormat.parse(time)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return if (dateTime != null) dateTime.time else -1
    }

    //计算两个日期的天数差，包括第一天
    fun dateDiff(startDayStr: String, endDayStr: String, format: String): Int {
        // The +1 makes the count inclusive, so the same day twice gives 1. A string that fails to
        // parse throws IllegalArgumentException.
        val startT = string2Date(startDayStr, format)?.time ?: throw IllegalArgumentException("start day can't be parsed")
        val endT = string2Date(endDayStr, format)?.time ?: throw IllegalArgumentException("end day can't be parsed")
        return dateDiff(startT, endT) + 1
    }

    /**
     * 返回开始日至结束日之间的月份差
     *
     * @param startDay as Calendar
     * @param endDay   as Calendar
     * @return 月份数
     */
    @JvmOverloads
    fun monthDiff(startDay: Calendar?, endDay: Calendar? = Calendar.getInstance()): Int {
        // Both Calendars are required. A null throws NullPointerException, and leaving out endDay
        // compares against now.
        if (startDay == null || endDay == null) {
            throw NullPointerException("start Date or end Date not be null")
        }
        val startYear = startDay[Calendar.YEAR]
        val endYear = endDay[Calendar.YEAR]
        val startMonth = startDay[Calendar.MONTH]
        val endMonth = endDay[Calendar.MONTH]
        // Only year and month count, and days are ignored. The last day of one month to the first
        // day of the next gives 1. Month 10 of one year to month 1 of the next gives 12 + (1 − 10)
        // = 3.
        return (endYear - startYear) * 12 + (endMonth - startMonth)
    }

    /**
     * 判断两个日期(精确到天)是否为同一天
     */
    fun equalByDay(startDay: Calendar?, endDay: Calendar?): Boolean {
        // Returns false if either argument is null, rather than throwing.
        return (startDay != null && endDay != null) &&
                startDay[Calendar.YEAR] == endDay[Calendar.YEAR] &&
                startDay[Calendar.MONTH] == endDay[Calendar.MONTH] &&
                startDay[Calendar.DATE] == endDay[Calendar.DATE]
    }

    /**
     * 比较大小
     */
    fun compareDate(startDay: Calendar, endDay: Calendar): Int {
        // Time of day is ignored. The result is 0 for the same calendar day, 1 if startDay falls
        // on a later day, and −1 if it falls on an earlier day.
        Objects.requireNonNull(startDay)
        Objects.requireNonNull(endDay)
        if (equalByDay(startDay, endDay)) {
            return 0
        }
        return if (startDay[Calendar.YEAR] > endDay[Calendar.YEAR] ||
            startDay[Calendar.YEAR] == endDay[Calendar.YEAR] && startDay[Calendar.MONTH] > endDay[Calendar.MONTH] ||
            startDay[Calendar.YEAR] == endDay[Calendar.YEAR] && startDay[Calendar.MONTH] == endDay[Calendar.MONTH] && startDay[Calendar.DAY_OF_MONTH] > endDay[Calendar.DAY_OF_MONTH]
        ) {
            1
        } else -1

    }

    //计算从<code>startDayStr</code>到今天的<code>DAY</code>为单位的时间差，包括第一天
    fun dateDiff(startDayStr: String, format: String): Int {
        // Counts from the parsed day up to today, inclusive. The same day as today gives 1.
        return dateDiff(strToLong(startDayStr, format), System.currentTimeMillis()) + 1
    }

    //返回某天的开始时间(凌晨0点)
    fun getDayStartTime(time: Long): Long {
        // Midnight is computed in the default time zone. On days with a daylight-saving shift, the
        // length from this point to the day's end can differ from 24 hours.
        val c = Calendar.getInstance()
        c.timeInMillis = time
        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0
        return c.timeInMillis
    }

    //返回今天的开始时间(凌晨0点)
    fun getDayStartTime(): Long {
        val c = Calendar.getInstance()
        c[Calendar.HOUR_OF_DAY] = 0
        c[Calendar.MINUTE] = 0
        c[Calendar.SECOND] = 0
        c[Calendar.MILLISECOND] = 0
        return c.timeInMillis
    }

    //返回某天的开始时间(凌晨0点)毫秒数
    fun getDayStartTime(time: Calendar): Long {
        // Works on a clone, so the caller's Calendar is left unchanged. The result uses that
        // Calendar's own time zone.
        val ret = time.clone() as Calendar
        ret[Calendar.HOUR_OF_DAY] = 0
        ret[Calendar.MINUTE] = 0
        ret[Calendar.SECOND] = 0
        return ret.timeInMillis
    }

    //返回某天的开始时间(凌晨0点)字符串
    fun getDayStartTime(time: Long, format: String): String {
        val mTime = getDayStartTime(time)
        return format(mTime, format)
    }

    //返回某天的结束时间(晚上23:59:59)毫秒数
    fun getDayEndTime(time: Long): Long {
        // Keeps the date and millisecond fields of the input and sets only the clock to 23:59:59,
        // in the default zone.
        val c = Calendar.getInstance()
        c.timeInMillis = time
        c[Calendar.HOUR_OF_DAY] = 23
        c[Calendar.MINUTE] = 59
        c[Calendar.SECOND] = 59
        return c.timeInMillis
    }

    //返回某天的结束时间(晚上23:59:59)毫秒数
    fun getDayEndTime(time: Calendar): Long {
        // Works on a clone, so the argument is not modified.
        val ret = time.clone() as Calendar
        ret[Calendar.HOUR_OF_DAY] = 23
        ret[Calendar.MINUTE] = 59
        ret[Calendar.SECOND] = 59
        return ret.timeInMillis
    }

    //返回某天的结束时间(晚上23:59:59)字符串
    fun getDayEndTime(time: Long, format: String): String {
        val mTime = getDayEndTime(time)
        return format(mTime, format)
    }

    //建议使用dateDiff2
    fun dateDiff(startT: Long, endT: Long): Int {
        // Both instants are read as calendar days in the default time zone before the count.
        val startC = Calendar.getInstance()
        startC.timeInMillis = startT
        val endC = Calendar.getInstance()
        endC.timeInMillis = endT
        return dateDiff(startC, endC)
    }

    //建议使用dateDiff2
    fun dateDiff(startDate: Calendar, endDate: Calendar): Int {
        // Counts calendar-day boundaries between the two dates. It returns 0 when the start is not
        // earlier than the end or both fall on the same day, so the result is never negative.
        val sTmp = startDate[Calendar.DAY_OF_YEAR]
        val startMonth = startDate[Calendar.MONTH]
        val startYear = startDate[Calendar.YEAR]
        val eTmp = endDate[Calendar.DAY_OF_YEAR]
        val endMonth = endDate[Calendar.MONTH]
        val endYear = endDate[Calendar.YEAR]
        // 小日期对前比较，同一天或开始日期不早于结束日期时返回0
        if (startDate.compareTo(endDate) < 0 && (startYear != endYear || startMonth != endMonth || sTmp != eTmp)) {
            if (startYear == endYear) {
                return eTmp - sTmp
            }
            // Start on day-of-year 365 of a non-leap year, end on day 2 of the next year:
            // daysInYears gives 365, and 365 + 2 − 365 = 2.
            return daysInYears(startYear, endYear) + eTmp - sTmp
        }
        return 0
    }

    private fun daysInYears(startYear: Int, endYear: Int): Int {
        // Adds up the lengths of each year from the smaller year up to, but not including, the
        // larger one. The sign follows the direction from start to end.
        val cal = GregorianCalendar()
        var days = 0
        // For (Y, Y+2) where Y+1 is a leap year: 365 + 366 = 731. Reversed, (Y+2, Y) gives −731.
        for (year in minOf(startYear, endYear) until maxOf(startYear, endYear)) days += if (cal.isLeapYear(year)) 366 else 365
        return if (endYear < startYear) -days else days
    }

    //计算两个日期的天数差
    fun dateDiff2(startDate: Calendar, endDate: Calendar): Int {
        // Unlike dateDiff, the order of the arguments is not checked, so an end before the start
        // gives a negative count. In a leap year, day 61 to day 59 gives −2.
        var days = 0
        val sTmp = startDate[Calendar.DAY_OF_YEAR]
        val startMonth = startDate[Calendar.MONTH]
        val startYear = startDate[Calendar.YEAR]
        val eTmp = endDate[Calendar.DAY_OF_YEAR]
        val endMonth = endDate[Calendar.MONTH]
        val endYear = endDate[Calendar.YEAR]
        //同一天，返回0
        if (startYear == endYear && startMonth == endMonth && sTmp == eTmp)
            return 0
        if (startYear != endYear) {
            days = daysInYears(startYear, endYear)
            days += eTmp
            days -= sTmp
        } else days += (eTmp - sTmp)
        return days
    }

    //毫秒to 周
    fun weekDiff(startTime: Long, endTime: Long): Int {
        // Both instants become default-zone Calendars, and the week count is done by the Calendar
        // overload.
        val start = Calendar.getInstance()
        start.timeInMillis = startTime
        val end = Calendar.getInstance()
        end.timeInMillis = endTime
        return weekDiff(start, end)
    }

    //Calendar距今的分钟数
    fun minuteDiff(sCal: Calendar): Int {
        // Whole minutes from sCal to now, truncated toward zero. A time in the future gives a
        // negative value.
        return ((Calendar.getInstance().timeInMillis - sCal.timeInMillis) / (60 * 1000)).toInt()
    }

    //字符串to分钟
    fun minuteDiff(time: String, format: String): Int {
        val calendar = string2Calendar(time, format)
        // If the text does not parse, string2Calendar returns null and !! throws
        // NullPointerException.
        return minuteDiff(calendar!!)
    }

    //以星期为单位计算两个日期的差，一周从周一开始
    /**
     * @param startWeek
     * @param endWeek
     * @return
     */
    fun weekDiff(startWeek: Calendar?, endWeek: Calendar?): Int {
        // A null argument gives −1, which is not told apart from a true result of −1.
        if (startWeek == null || endWeek == null) {
            return -1
        }
        // The caller's Calendars are changed to start their weeks on Monday, and they stay that
        // way after the call.
        startWeek.firstDayOfWeek = Calendar.MONDAY
        endWeek.firstDayOfWeek = Calendar.MONDAY
        val startYear = startWeek[Calendar.YEAR]
        val endYear = endWeek[Calendar.YEAR]
        val startWeekofYear = startWeek[Calendar.WEEK_OF_YEAR]
        val endWeekofYear = endWeek[Calendar.WEEK_OF_YEAR]
        // When both dates fall in the same Monday-based week of the same year, the result is 0.
        if (startYear == endYear && endWeekofYear == startWeekofYear) {
            return 0
        }
        // Otherwise the millisecond gap is divided by one week and rounded up. Ten days gives
        // ceil(1.43) = 2, and Sunday to the next Monday gives 1.
        return Math.ceil((endWeek.timeInMillis - startWeek.timeInMillis) / (24 * 60 * 60 * 1000 * 7.toDouble())).toInt()
    }

    //计算两个时间之间以YEAR为单位的时间差
    fun yearDiff(startYear: Long, endYear: Long): Int {
        // Full years between two default-zone instants. The year gap is reduced by one when the
        // end's month and day come before the start's.
        val startDate = Calendar.getInstance()
        startDate.timeInMillis = startYear
        val endDate = Calendar.getInstance()
        endDate.timeInMillis = endYear
        val startCalendarYear = startDate[Calendar.YEAR] //起始年份
        var endCalendarYear = endDate[Calendar.YEAR] //结束年份
        val startCalendarMonth = startDate[Calendar.MONTH] //起始月份
        val endCalendarMonth = endDate[Calendar.MONTH] //结束月份
        val startCalendarDay = startDate[Calendar.DAY_OF_MONTH] //起始日
        val endCalendarDay = endDate[Calendar.DAY_OF_MONTH] //结束日
        // Start in month 6 on day 15, twenty years later in month 6 on day 14: the result is 19.
        // On day 15 it is 20.
        return if (startCalendarMonth < endCalendarMonth) {
            endCalendarYear - startCalendarYear
        } else {//如果起始月等于结束月，再判断起始日和结束日
            if (startCalendarMonth == endCalendarMonth) {
                if (startCalendarDay > endCalendarDay) {
                    endCalendarYear - startCalendarYear - 1
                } else {
                    endCalendarYear - startCalendarYear
                }
            } else {
                endCalendarYear - startCalendarYear - 1
            }
        }
    }

    //计算从<code>startDayStr</code>到今天的YEAR为单位的时间差
    fun yearDiff(startYear: String, format: String): Int {
        // Parses the text with the given pattern and counts full years up to now.
        return yearDiff(string2TimeStamp(startYear, format), System.currentTimeMillis())
    }

    //以星期为单位
    fun weekDiff(startT: Calendar?): Int {
        return weekDiff(startT, Calendar.getInstance())
    }

    /**
     * Same as the Calendar version, measured from the given instant to now.
     */
    fun weekDiff(startT: Long): Int {
        val startC = Calendar.getInstance()
        startC.timeInMillis = startT
        return weekDiff(startC, Calendar.getInstance())
    }

    /**
     * 一周第一天
     *
     * @param currentDate 当前日期
     */
    fun getWeekFirstDay(currentDate: Calendar): Calendar {
        // Works on a clone, so the argument is not modified. Weeks are taken to start on Monday,
        // whatever the Calendar's firstDayOfWeek says.
        var now = currentDate.clone() as Calendar
        var day = now.get(Calendar.DAY_OF_WEEK)
        if (day != Calendar.SUNDAY) { //判断今天星期几，如果返回是日则将天数-6
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. Thursday (5) moves by 2 − 5 = −3
            // to Monday, and Sunday moves back 6 days.
            day = 2 - day
            now.add(Calendar.DATE, day)
        } else {
            now.add(Calendar.DATE, -6)
        }
        return now
    }

    /**
     * 一周第一天
     */
    fun getWeekFirstDay(): Calendar {
        return getWeekFirstDay(Calendar.getInstance())
    }

    /**
     * 得到当前月的第一天
     *
     * @param currentDate 当前日期
     */
    fun getMonthFirstDay(currentDate: Calendar): Calendar {
        // Sets the day on the passed Calendar itself and returns that same object, so the caller's
        // instance changes. Time fields are kept.
        val c = currentDate // 当前日期
        c[Calendar.DAY_OF_MONTH] = 1 // 设置为1号,当前日期既为本月第一天
        return c
    }

    /**
     * 得到当前月的第一天
     */
    fun getMonthFirstDay(): Calendar {
        // A fresh instance is passed, so no caller object is changed.
        return getMonthFirstDay(Calendar.getInstance())
    }

    /**
     * 得到当前月的最后一天
     */
    fun getMonthLastDay(currentDate: Calendar): Calendar {
        val c = currentDate // 当前日期
        // Changes the passed Calendar in place. February of a leap year becomes day 29, and a
        // 30-day month becomes day 30.
        c[Calendar.DAY_OF_MONTH] = c.getActualMaximum(Calendar.DAY_OF_MONTH) // 本月的天数
        return c
    }

    fun getMonthLastDay(): Calendar {
        return getMonthLastDay(Calendar.getInstance())
    }

    /**
     * 一周最后一天(周日)
     */
    fun getWeekLastDay(currentDate: Calendar): Calendar {
        // Works on a clone, so the argument is not modified.
        var now = currentDate.clone() as Calendar
        val day = now.get(Calendar.DAY_OF_WEEK)
        if (day != Calendar.SUNDAY) { //判断今天星期几，如果不是周日则移到本周日
            // Monday (2) moves forward 8 − 2 = 6 days to Sunday. Saturday (7) moves 1 day. Sunday
            // stays as it is.
            now.add(Calendar.DATE, 8 - day)
        }
        return now
    }

    /**
     * 一周最后一天(周日)
     */
    fun getWeekLastDay(): Calendar {
        return getWeekLastDay(Calendar.getInstance())
    }

}
