/*
 * Converts between time values and text: seconds to clock strings, date text to epoch
 * milliseconds, and milliseconds to a whole-second string.
 */
package app.base.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatUtil {

    /**
     * Format Second as 00:00:00
     *
     */
    public static String formatDuration(long duration) {
        if (duration <= 0) {
            return "00:00";
        }
        String timeStr;
        int totalSeconds = (int) duration;
        int minutes = totalSeconds / 60;
        // Under an hour the hour field is fixed at 00: 125 seconds gives 2 minutes and 5 seconds,
        // so "00:02:05".
        if (minutes < 60) {
            int seconds = totalSeconds % 60;
            timeStr = "00:" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        } else {
            int hours = minutes / 60;
            // 100 hours or more, that is 360000 seconds and up, is capped.
            if (hours > 99) {
                return "99:59:59";
            }
            minutes = minutes % 60;
            // For 3725 s: 62 minutes, so 1 hour, 2 minutes and 3725-3600-120 = 5 seconds, giving
            // "01:02:05".
            int seconds = (int) (duration - hours * 3600 - minutes * 60);
            timeStr = padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        }
        return timeStr;
    }

    private static String padTwoDigits(int num) {
        if (num >= 0 && num < 10) {
            return "0" + Integer.toString(num);
        } else {
            return Integer.toString(num);
        }
    }

    /**
     * get millis by dateString
     *
     * @param text date string
     * @param pattern date pattern
     * @return millis
     */
    public static long parseDateMillis(String text, String pattern) {
        // On a parse failure the current time, from the Date created beforehand, is returned.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date();
        try {
            date = format.parse(text);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String toSecondsText(long millis) {
        String secondsText = "";

        // The result is whole minutes times 60 plus the rounded leftover seconds: 90400 ms gives
        // 60+30, so "90". With no whole minute only the rounded seconds are used, and 0 to 499 ms
        // returns an empty string.
        int minutes = (int) (millis / (1000 * 60));
        int remainderMillis = (int) (millis % (1000 * 60));
        float remainderSeconds = remainderMillis / 1000.0f;

        int secondRound = Math.round(remainderSeconds);

        if (minutes != 0)
            secondsText += (minutes * 60);
        if (secondRound != 0)
            secondsText += secondRound;

        if (minutes * 60 != 0) {
            secondsText = String.valueOf(minutes * 60 + secondRound);
        }
        return secondsText;
    }
}
