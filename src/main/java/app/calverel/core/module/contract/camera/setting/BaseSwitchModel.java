package app.calverel.core.module.contract.camera.setting;

/** The camera's mode: true for video, false for photo. */
public interface BaseSwitchModel {
    boolean getMode();
}
