/*
 * Keeps the latest parameters of each notification topic and reads them back as typed values.
 * update stores a copy of an error-free notification's parameters under its topic and follows the
 * shown lens from the two file-list topics. The getters look a key up in one topic and give null,
 * 0 or false when that topic or key has not been reported yet.
 */
package cn.com.jalnenor.azdome.jieli.bean;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The Jieli camera's state as its notifications last told it, one topic's parameters each:
 * recording, mic, rear camera, lens shown, the front camera's video size, format and frame rate,
 * card space and each setting's value.
 */
public class DeviceSettingInfo implements Serializable {
    /**
     * A later notification replaces a topic's whole map, so any key it leaves out then reads as
     * missing.
     */
    private final HashMap<String, Map<String, String>> topics = new HashMap<>();
    /**
     * Stays 1 (front) until a file-list topic is reported.
     */
    private int cameraType = 1;

    /** Takes in what a notification without an error says. */
    public void update(NotifyInfo info) {
        // A notification with an error or without parameters leaves the earlier state as it was.
        if (info.getErrorType() != 0 || info.getParams() == null) {
            return;
        }
        // The copy keeps later changes to the notification's own map from reaching the stored
        // state.
        topics.put(info.getTopic(), new HashMap<>(info.getParams()));
        if ("FORWARD_MEDIA_FILES_LIST".equals(info.getTopic())) {
            cameraType = 1;
        } else if ("BEHIND_MEDIA_FILES_LIST".equals(info.getTopic())) {
            cameraType = 2;
        }
    }

    /** A setting's value: the single parameter its topic last reported, or null. */
    public String getValue(String topic) {
        Map<String, String> params = topics.get(topic);
        // If a topic has several parameters, which one comes first depends on HashMap order.
        return params == null || params.isEmpty() ? null : params.values().iterator().next();
    }

    private String param(String topic, String key) {
        Map<String, String> params = topics.get(topic);
        return params == null ? null : params.get(key);
    }

    private int number(String topic, String key) {
        String value = param(topic, key);
        // A missing value reads as 0; text that is not a number throws NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value);
    }

    private boolean on(String topic, String key) {
        // Only the exact text "1" counts as on; a missing value, "0" or anything else is false.
        return "1".equals(param(topic, key));
    }

    /** 1 while recording. */
    public int getRecordState() {
        return number("VIDEO_CTRL", "status");
    }

    public boolean isVideoMic() {
        return on("VIDEO_MIC", "mic");
    }

    public boolean isExistRearView() {
        return on("PULL_VIDEO_STATUS", "status");
    }

    /** 1 front, 2 rear. */
    public int getCameraType() {
        return cameraType;
    }

    public int getCurrentH() {
        return number("VIDEO_PARAM", "h");
    }

    public int getFrontFormat() {
        return number("VIDEO_PARAM", "format");
    }

    public int getFrontRate() {
        return number("VIDEO_PARAM", "fps");
    }

    /** Card space in MB. */
    public int getLeftStorage() {
        return number("TF_CAP", "left");
    }

    public int getTotalStorage() {
        return number("TF_CAP", "total");
    }

    public boolean isKeyVoice() {
        return on("KEY_VOICE", "kvo");
    }

    public boolean isVideoParCar() {
        return on("VIDEO_PAR_CAR", "par");
    }

    public boolean isEdog() {
        return on("VIDEO_EDOG", "edog");
    }

    public boolean isStatesync() {
        return on("VIDEO_SYNC", "statesync");
    }

    public boolean isVideoDate() {
        return on("VIDEO_DATE", "dat");
    }

    public boolean isRear() {
        return on("VIDEO_REAR_MIRROR", "rear");
    }

    public int getPhotoReso() {
        return number("PHOTO_RESO", "res");
    }

    public String getRder() {
        // The raw text, or null if VIDEO_RDER has not been reported.
        return param("VIDEO_RDER", "rder");
    }

    public int getGravitySensor() {
        return number("GRA_SEN", "gra");
    }

    public int getVideoLoop() {
        return number("VIDEO_LOOP", "cyc");
    }

    public int getTimezone() {
        return number("VIDEO_TIMEZONE", "timezone");
    }

    public int getLightFrequece() {
        return number("LIGHT_FRE", "fre");
    }

    public int getScreenOn() {
        return number("SCREEN_PRO", "pro");
    }

    public String getLanIndex() {
        // The raw text, or null if LANGUAGE has not been reported.
        return param("LANGUAGE", "lag");
    }

    public int getVideoExp() {
        return number("VIDEO_EXP", "exp");
    }
}
