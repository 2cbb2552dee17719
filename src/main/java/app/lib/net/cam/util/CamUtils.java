package app.lib.net.cam.util;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.jalnenor.azdome.R;

/**
 * Camera helpers: values out of a Hi camera's key="value" replies, and the cameras the app knows
 * by name.
 */
public class CamUtils {
    /** The names the home screen derives from the cameras' Wi-Fi names and machine types. */
    private static final List<String> KNOWN_DEVICES = Arrays.asList(
            "AZDOME-AR08", "AZDOME-M10", "AZDOME-M06P", "AZDOME_M17", "AZDOME_BN03",
            "PG17-C", "VIETMAP_H9", "M300", "M300_JAPAN", "M300S", "GS63H", "GS63Pro");

    private static final List<String> MODELS_A = Arrays.asList();
    private static final List<String> MODELS_B = Arrays.asList();
    private static final List<String> DUAL_CAM_MODELS = Arrays.asList();
    private static final List<String> SINGLE_CAM_MODELS = Arrays.asList();

    /**
     * The value of key in a reply such as {@code var key="value";}, or null when the key is absent.
     */
    public static String getValue(String text, String key) {
        if (text == null) {
            return null;
        }
        Matcher m = Pattern.compile("(?<![\\w.])" + Pattern.quote(key) + "=\"?([^\";\\r\\n]*)").matcher(text);
        return m.find() ? m.group(1) : null;
    }

    /** The "value" of a Hi camera's reply to a parameter read, or null. */
    public static String parseValue(String text) {
        return getValue(text, "value");
    }

    /**
     * Hi models whose live view hides the record clock and whose album needs no work-mode change;
     * the model names of this kind are not known to the app, so none is.
     */
    public static boolean isModelA(String model) {
        return MODELS_A.contains(model);
    }

    /** Hi models whose album needs no work-mode change; as for isModelA, none is known. */
    public static boolean isModelB(String model) {
        return MODELS_B.contains(model);
    }

    /**
     * Hi models that keep front and rear files in one folder, named ..._yyyyMMddHHmm_...F/R.ext;
     * none is known to the app.
     */
    public static boolean isDualCamModel(String model) {
        return DUAL_CAM_MODELS.contains(model);
    }

    /** Hi models with one camera and one photo folder; none is known to the app. */
    public static boolean isSingleCamModel(String model) {
        return SINGLE_CAM_MODELS.contains(model);
    }

    public static boolean isKnownDevice(String wifiName) {
        return wifiName != null && KNOWN_DEVICES.contains(wifiName.trim());
    }

    /** The Hi cameras whose settings screens are made for their model (GS63 family, W2, M06P). */
    public static boolean isHiCam(String model) {
        return model != null && (model.startsWith("GS63") || model.startsWith("W2") || model.startsWith("M06P"));
    }

    /** The picture shown for a known camera. */
    public int getDeviceImage(String name) {
        return R.drawable.device_dashcam;
    }
}
