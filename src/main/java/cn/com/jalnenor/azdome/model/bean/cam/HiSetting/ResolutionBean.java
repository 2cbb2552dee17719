/*
 * Holds one choosable option for a settings picker: the raw value, whether it is selected, and a
 * display text. The two value constructors store a context first. initText then uses that context
 * to map known audio, interval and duration tokens to localized strings, and passes anything else
 * through unchanged.
 */
package cn.com.jalnenor.azdome.model.bean.cam.HiSetting;

import android.content.Context;

import app.base.tools.AppRuntime;
import cn.com.jalnenor.azdome.R;

public class ResolutionBean {
    private String resolution;//分辨率
    private boolean isSelected = false;//是否选中
    private String resolutionText;//描述
    /**
     * Needed only by initText; the first constructor takes it from AppRuntime.getContext(), the
     * second from the caller.
     */
    private Context context;

    public ResolutionBean(String resolution, boolean isSelected) {
        // The context must be assigned before initText runs, since initText reads it for every
        // known token.
        this.context = AppRuntime.getContext();
        this.resolution = resolution;
        this.isSelected = isSelected;
        // A null resolution throws NullPointerException in initText, because a switch on a null
        // String does.
        initText(resolution);
    }
    public ResolutionBean( Context context,String resolution, boolean isSelected) {
        this.context=context;
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(resolution);
    }

    /**
     * Only the flag is set; resolution, resolutionText and context stay null.
     */
    public ResolutionBean(boolean isSelected) {
        this.isSelected=isSelected;
    }


    private void initText(String label) {
        // For example "5MINS" and "5MIN" both give the settings_minute_5 string, while "1080P"
        // falls to the default branch and is shown as is.
        switch (label) {
            case "MUTE":
                resolutionText = context.getString(R.string.settings_audio_mute);
                break;
            case "LOW":
                resolutionText = context.getString(R.string.settings_audio_low);
                break;
            case "MIDDLE":
                resolutionText = context.getString(R.string.settings_audio_mid);
                break;
            case "HIGH":
                resolutionText = context.getString(R.string.settings_audio_high);
                break;
            case "OFF":
                resolutionText = context.getString(R.string.settings_off);
                break;
            case "1S":
                resolutionText = context.getString(R.string.settings_second_1);
                break;
            case "1/2S":
                resolutionText = context.getString(R.string.settings_second_0_5);
                break;
            case "1/5S":
                resolutionText = context.getString(R.string.settings_second_0_2);
                break;
            case "1MIN":
                resolutionText = context.getString(R.string.settings_minute_1);
                break;
            case "3MIN":
            case "3MINS":
                resolutionText = context.getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                resolutionText = context.getString(R.string.settings_minute_5);
                break;
            default:
                resolutionText = label;
                break;
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Changes only the raw value; resolutionText keeps the text computed in the constructor.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getResolutionText() {
        return resolutionText;
    }

    @Override
    public String toString() {
        return "ResolutionBean{" +
                "resolution='" + resolution + '\'' +
                ", isSelected=" + isSelected +
                ", resolutionText='" + resolutionText + '\'' +
                '}';
    }
}
