package com.quabevex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. The app shows and sends dates as "MM/dd/yyyy".
 */
public class StaticUtils {

    private static final String SLASH_FORMAT = "MM/dd/yyyy";
    private static final String SERVER_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /**
     * For example 1 March 2018 gives "03/01/2018".
     */
    public static String getDateInStringSlashFormat(long millis) {
        // Locale.US keeps the digits ASCII. The device's time zone decides which day the millis
        // fall on.
        return new SimpleDateFormat(SLASH_FORMAT, Locale.US).format(new Date(millis));
    }

    /**
     * Keeps only the date of a server date, e.g. "2018-03-01T10:15:00.123" gives "03/01/2018".
     * Anything after the seconds is ignored. A date that cannot be read is returned as it came.
     */
    public static String getOnlyDate(String serverDate) {
        try {
            // A new SimpleDateFormat is made per call, since instances are not thread-safe. MM is
            // month; mm would be minutes.
            Date date = new SimpleDateFormat(SERVER_FORMAT, Locale.US).parse(serverDate);
            return new SimpleDateFormat(SLASH_FORMAT, Locale.US).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return serverDate;
        }
    }
}
