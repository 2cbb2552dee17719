package app.calverel.core.module.contract.camera.setting;

/** A screen that shows the camera's mode: true for video, false for photo. */
public interface ModeView {
    void showMode(boolean videoMode);
}
