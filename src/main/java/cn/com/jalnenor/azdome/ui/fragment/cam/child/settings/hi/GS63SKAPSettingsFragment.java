package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

/**
 * The Hi settings page CameraSettingsActivity shows for this camera model: the older models'
 * fixed settings.
 */
public class GS63SKAPSettingsFragment extends HiSettingsFragment {
}
