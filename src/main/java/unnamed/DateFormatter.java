/*
 * Parses and formats timestamps with four shared fixed patterns. A static mode (0, 1 or 2, set
 * through setFormatMode) picks which pattern formatTime and normalizeDate produce. Parsing always
 * uses the year-first patterns whatever the mode, so the mode only affects output and the
 * reordering of year-first strings.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public final class DateFormatter {
    public static final SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final SimpleDateFormat shortFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat dayFirstFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    public static final SimpleDateFormat timeFirstFormat = new SimpleDateFormat("HH:mm dd-MM-yyyy");
    private static int formatMode = 0;
    /**
     * Returns epoch milliseconds, or 0 when the text does not match the pattern with seconds.
     */
    public static long parseFull(String date) {
        try {
            return DateFormatter.fullFormat.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
    /**
     * 解析短格式的时间
     * @param date 时间字符串
     * @return 时间
     */
    public static long parseShort(String date) {
        try {
            return DateFormatter.shortFormat.parse(date).getTime();
        } catch (ParseException e) {
            // Unlike parseFull, a mismatch falls back to the current time rather than 0.
            return System.currentTimeMillis();
        }
    }
    public static String formatTime(long time){
        switch (formatMode) {
            case 1:
                return dayFirstFormat.format(time);
            case 2:
                return timeFirstFormat.format(time);
            default:
                return shortFormat.format(time);
        }

    }

    /**
     * Values outside 0 to 2 are ignored and leave the previous mode in place.
     */
    public static void setFormatMode(int mode){
        if (mode >= 0 && mode <= 2) {
            formatMode = mode;
        }
    }
    /**
     * Expects year-first text such as yyyy-MM-dd HH:mm, which splitting on '-' and space breaks
     * into four parts, and returns it rearranged for the current mode as a pair of full-year and
     * two-digit-year forms. Null or empty input gives two empty strings, and any other part count
     * returns the input twice.
     */
    public static String[] normalizeDate(String date) {
        if (date == null || date.length() == 0) return new String[]{"", ""};
        String[] components = date.split("[- ]");
        if (components.length != 4) return new String[]{date, date};
        switch (formatMode) {
            case 0:
                // substring(2) drops the first two year digits, turning yyyy-MM-dd HH:mm into
                // yy-MM-dd HH:mm.
                return new String[]{date, date.substring(2)};
            case 1:
                // Reorders to dd-MM-yyyy HH:mm and dd-MM-yy HH:mm, matching dayFirstFormat.
                return new String[] {
                        components[2] + "-" + components[1] + "-" + components[0] + " " + components[3],
                        components[2] + "-" + components[1] + "-" + components[0].substring(2) +  " " + components[3]};
            case 2:
                // Moves the time first, giving HH:mm dd-MM-yyyy and HH:mm dd-MM-yy, matching
                // timeFirstFormat.
                return new String[] {
                        components[3] + " " + components[2] + "-" + components[1] + "-" + components[0],
                        components[3] + " " + components[2] + "-" + components[1] + "-" + components[0].substring(2)
                };
            default:
                return new String[]{date, date};
        }
    }
}
