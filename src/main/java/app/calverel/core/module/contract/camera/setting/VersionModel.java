package app.calverel.core.module.contract.camera.setting;

/** The connected camera's version. */
public interface VersionModel {
    String getVersion();
}
