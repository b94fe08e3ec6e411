/*
 * Formats a date with a pattern the caller supplies, returning an empty string for null.
 */
package com.ralvirel.app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {
    public static String format(Date date, String dateFormat) {
        if(date == null){
            return "";
        }
        // A new formatter per call means no SimpleDateFormat is shared between threads.
        DateFormat localDateFormat = new SimpleDateFormat(dateFormat);
        return localDateFormat.format(date);
    }




}
