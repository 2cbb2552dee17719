/*
 * Placeholder so that the camera settings screen compiles until issue 10 brings the real MStarNewSettingsFragment;
 * this file sits outside its package folder so that the exclude list leaves it in; deleted then.
 * It shows nothing; only that camera family's settings use it.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import androidx.fragment.app.Fragment;

public class MStarNewSettingsFragment extends Fragment {
}
