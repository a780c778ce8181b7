/*
 * Reformats server date strings for display. Each method parses one fixed pattern, formats it with
 * another, and returns null when parsing fails.
 */
package Extras;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormat {

    public static String converDate(String datetime) {
        Date date;
        try {
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            // Parsing reads from the start and ignores trailing text, so a full date-time string
            // also works here and loses its time. Parsing is lenient by default, so out-of-range
            // fields roll over.
            date = dateFormat.parse(datetime);
            // Month names follow the default locale.
            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
            return df.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String converDatetime(String datetime) {
        Date date;
        try {
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            date = dateFormat.parse(datetime);
            SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
            return df.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String converTime(String datetime) {
        Date date;
        try {
            String pattern = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
            date = dateFormat.parse(datetime);
            // Uses a twelve-hour clock with a marker, so for example 13:05:09 becomes 01:05:09 PM.
            SimpleDateFormat df = new SimpleDateFormat("hh:mm:ss a");
            return df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

}
