package app.calverel.core.module.contract.camera.setting;

/** A screen that shows the camera's version. */
public interface VersionView {
    void showVersion(String version);
}
