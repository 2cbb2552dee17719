package cn.com.jalnenor.azdome.jieli.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A file's time as the Jieli camera writes it, "yyyyMMddHHmmss", which sorts as text. */
public class TimeFormatter {
    public static String format(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }
}
