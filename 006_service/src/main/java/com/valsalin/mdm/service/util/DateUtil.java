package com.valsalin.mdm.service.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具。
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * Parses the text with the pattern; throws ParseException when it does not match.
     */
    public static Date getDate(String date, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(date);
    }

    /**
     * Formats the date with the pattern; null gives null.
     */
    public static String getFormatDateStr(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The date moved forward by the given minutes.
     */
    public static Date getDateTimeByAddMinute(Date date, Integer minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minute);
        return calendar.getTime();
    }
}
