/*
 * Represents one selectable option in a list of camera setting choices, with a position index, a
 * display string and a selected flag. The constructor passes the raw option value from the camera
 * through setIdItem. That method swaps known values for fixed resolution text or localized
 * resource strings and keeps unknown values as they are. setmId later stores text unchanged, with
 * no translation.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import app.base.tools.ResourceUtil;

import cn.com.jalnenor.azdome.R;

import java.io.Serializable;

public class NovaCamRecyItemBean implements Serializable {
    /**
     * After construction this holds display text, not the raw camera value: a recognized raw value
     * has already been replaced by its label.
     */
    private String mId;
    /**
     * Position as given by the caller; the class never derives or range-checks it.
     */
    private int mIndex;
    /**
     * The initializer is always overwritten by the constructor argument, so false applies to no
     * instance.
     */
    private boolean isSelected = false;

    public NovaCamRecyItemBean(int mIndex, String mId,boolean isSelected) {
        this.mIndex = mIndex;
        // A null mId throws NullPointerException here, because setIdItem switches on the String.
        setIdItem(mId);
        this.isSelected = isSelected;
    }


    public String getmId() {
        return mId;
    }

    public int getmIndex() {
        return mIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Stores the text directly and skips the setIdItem translation, so passing "5MIN" here keeps
     * "5MIN" rather than its localized label.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    /**
     * Maps a raw value to display text by exact, case-sensitive match. For example "1080FHD"
     * becomes "1920*1080 P30", "5MIN" becomes the nova_setting_fivesmin resource string, and
     * "1080fhd" matches nothing and is stored unchanged.
     */
    private void setIdItem(String mId){
        switch (mId){
            // Resolution cases produce literal text that is not localized, unlike the other cases.
            case "720P":
                this.mId = "1280*720 P30";
                break;

            case "1080FHD":
                this.mId = "1920*1080 P30";
                break;
            case "1920x1080P30_640x480P30":
                // The combined two-resolution value collapses into a single resource label.
                this.mId = ResourceUtil.getStringRes(R.string.nova_settings_res);
                break;

            // Resource strings are resolved once, at construction, so the stored label keeps the
            // language active at that moment even if the locale later changes.
            case "3MIN":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_threemin);
                break;
            case "5MIN":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_fivesmin);
                break;
            case "10MIN":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_tensmin);
                break;
            case "1MIN":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_onemin);
                break;
            case "2MIN":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_twomin);
                break;

            case "ON":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_on);
                break;
            case "OFF":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_off);
                break;
            case "BEHIND IS MAJOR":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_record_bm);
                break;
            case "FRONT IS MAJOR":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_record_fm);
                break;

            case "FRONT":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_record_f);
                break;
            case "BEHIND":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_record_b);
                break;

            case "LOW":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_low);
                break;
            case "MED":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_med);
                break;
            case "HIGH":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_high);
                break;
            case "1S1FPS":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_1s1fps);
                break;


            // Both spellings share one label, so either raw value displays identically.
            case "closewifi":
            case "turn_off_wifi":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_close_wifi);
                break;
            case "openwifi":
            case "turn_on_wifi":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_open_wifi);
                break;

            case "closeaudio":
            case "turn_off_recording":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_close_audio);
                break;

            case "openaudio":
            case "open_recording":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_open_audio);
                break;

            case "lock_the_video":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_lock_the_video);
                break;

            case "capture":
            case "take_picture":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_capture);
                break;

                case "Normal Video":
                this.mId = ResourceUtil.getStringRes(R.string.nova_setting_normal_video);
                break;

            // Values not listed pass through as display text unchanged.
            default:
                this.mId = mId;
                break;

        }
    }

    @Override
    public String toString() {
        return "NovaCamRecyItemBean{" +
                "mIndex=" + mIndex +
                ", mId='" + mId + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
