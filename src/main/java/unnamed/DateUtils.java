/*
 * Formats the current moment with a caller-supplied SimpleDateFormat pattern in the default locale
 * and time zone; e.g. "HH:mm" yields hour and minute like "09:05".
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils
{

    private static final String TAG = DateUtils.class.getSimpleName();

    public static String formatCurrentTime(String format)
    {
        String result = null;

        Locale locale = Locale.getDefault();
        TimeZone timeZone = TimeZone.getDefault();

        // Null or empty patterns return null; an invalid pattern makes SimpleDateFormat throw
        // IllegalArgumentException.
        if ((format != null) && (format.length() > 0) && (locale != null) && (timeZone != null))
        {
            SimpleDateFormat sdf = new SimpleDateFormat(format, locale);
            sdf.setTimeZone(timeZone);

            result = sdf.format(new Date(Calendar.getInstance().getTimeInMillis()));
        }

        return result;
    }

}
