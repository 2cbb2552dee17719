package app.lib.net.cam.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the key="value" lines of a Hi camera's reply into a map.
 */
public class MapParser {
    private static final Pattern ENTRY = Pattern.compile("(?:var\\s+)?([\\w.]+)=\"?([^\";\\r\\n]*)\"?;?");

    public static void parse(String text, Map<String, String> out) {
        if (text == null) {
            return;
        }
        for (String line : text.split("\n")) {
            Matcher m = ENTRY.matcher(line.trim());
            if (m.matches()) {
                out.put(m.group(1), m.group(2));
            }
        }
    }

    /** The value of a single "key=value" entry, or the text itself when it has no key. */
    public static String mapValue(String entry) {
        Map<String, String> one = new HashMap<>();
        parse(entry, one);
        return one.isEmpty() ? entry : one.values().iterator().next();
    }

    /** The entries of a Hi folder listing, one a line ("sd//<folder>/<name>", a ";" at the end left out). */
    public static void parseList(String text, List<String> out) {
        for (String line : text.split("\n")) {
            String entry = line.trim();
            if (entry.endsWith(";")) {
                entry = entry.substring(0, entry.length() - 1);
            }
            if (!entry.isEmpty()) {
                out.add(entry);
            }
        }
    }
}
