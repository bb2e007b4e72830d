/*
 * Returns the current local time as text with a two-digit year and a 24-hour clock, using the
 * default locale and time zone.
 */
package com.quavinor.nfcwriter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String getTimeNow(){
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }
}
