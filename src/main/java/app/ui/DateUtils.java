/*
 * Date text helpers using the platform's default-locale formats. Two of them format as GMT and
 * parse to milliseconds through the deprecated Date methods. The third builds a relative label:
 * times from today or yesterday get a localized word before the time, and other dates show in
 * full.
 */
package app.ui;

import android.content.Context;

import com.dradenix.R;

import java.text.DateFormat;
import java.util.Date;

public final class DateUtils extends DateFormatBase {
    private static DateFormat dateFormat = DateFormat.getInstance();
    private static DateFormat dateTimeFormat = DateFormat.getDateTimeInstance();
    private static DateFormat timeFormat = DateFormat.getTimeInstance();
    
    private static String todayLabel;
    private static String yesterdayLabel;

    public static String formatGmt(long date)
    {      
    	return new Date(date).toGMTString();
    }
    
    public static long parseMillis(String date){
    	// Date.parse throws IllegalArgumentException when the text cannot be parsed; no default is
    	// applied.
    	return Date.parse(date);
    }
    private static String getTodayLabel(Context context) {
        // The localized word is read from resources on the first call and then reused from the
        // static field.
        if (todayLabel == null) {
            todayLabel = context.getResources().getString(R.string.day_today);
        }
        return todayLabel;
    }

    private static String getYesterdayLabel(Context context) {
        if (yesterdayLabel == null) {
            yesterdayLabel = context.getResources().getString(R.string.day_yesterday);
        }
        return yesterdayLabel;
    }

    public static String formatRelative(final Date date, final AccountActionHandler context) {
        Date today;
        Date yesterday;
        boolean isToday;
        Object[] objArr;
        today = new Date();
        // Yesterday is taken as exactly 24 × 60 × 60 × 1000 = 86,400,000 ms before now; only its
        // day, month and year are compared below.
        yesterday = new Date(today.getTime() - 24L * 60 * 60 * 1000);
        isToday = (date.getDate() == today.getDate()) && (date.getMonth() == today.getMonth())
                && (date.getYear() == today.getYear());
        if (isToday) {
            objArr = new Object[2];
            objArr[0] = getTodayLabel(context);
            objArr[1] = timeFormat.format(date);
            return String.format("%s %s", objArr);
        } else if ((date.getDate() == yesterday.getDate()) && (date.getMonth() == yesterday.getMonth())
                && (date.getYear() == yesterday.getYear())) {
            objArr = new Object[2];
            objArr[0] = getYesterdayLabel(context);
            objArr[1] = timeFormat.format(date);
            return String.format("%s %s", objArr);
        } else {
            // Example: a time from two days ago matches neither check, so it comes back in the
            // default date-time format with no word added.
            return dateTimeFormat.format(date);
        }
    }
}
