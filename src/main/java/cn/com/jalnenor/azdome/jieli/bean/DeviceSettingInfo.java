package cn.com.jalnenor.azdome.jieli.bean;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * The Jieli camera's state as its notifications last told it: recording, mic, rear camera,
 * lens shown, and the front camera's video size, format and frame rate.
 */
public class DeviceSettingInfo implements Serializable {
    private int recordState;
    private boolean videoMic;
    private boolean existRearView;
    private int cameraType = 1;
    private int currentH;
    private int frontFormat;
    private int frontRate;

    /** Takes in what a notification without an error says. */
    public void update(NotifyInfo info) {
        Map<String, String> params = info.getParams();
        if (info.getErrorType() != 0 || params == null) {
            return;
        }
        switch (info.getTopic()) {
            case "VIDEO_CTRL":
                recordState = "1".equals(params.get("status")) ? 1 : 0;
                break;
            case "VIDEO_MIC":
                videoMic = "1".equals(params.get("mic"));
                break;
            case "PULL_VIDEO_STATUS":
                existRearView = "1".equals(params.get("status"));
                break;
            case "VIDEO_PARAM":
                currentH = Integer.parseInt(params.get("h"));
                frontFormat = Integer.parseInt(params.get("format"));
                frontRate = Integer.parseInt(params.get("fps"));
                break;
            case "FORWARD_MEDIA_FILES_LIST":
                cameraType = 1;
                break;
            case "BEHIND_MEDIA_FILES_LIST":
                cameraType = 2;
                break;
        }
    }

    /** 1 while recording. */
    public int getRecordState() {
        return recordState;
    }

    public boolean isVideoMic() {
        return videoMic;
    }

    public boolean isExistRearView() {
        return existRearView;
    }

    /** 1 front, 2 rear. */
    public int getCameraType() {
        return cameraType;
    }

    public int getCurrentH() {
        return currentH;
    }

    public int getFrontFormat() {
        return frontFormat;
    }

    public int getFrontRate() {
        return frontRate;
    }
}
