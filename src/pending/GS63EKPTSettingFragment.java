/*
 * Placeholder so that the camera settings screen compiles until issue 7 brings the real GS63EKPTSettingFragment;
 * this file sits outside its package folder so that the exclude list leaves it in; deleted then.
 * It shows nothing; only that camera family's settings use it.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import androidx.fragment.app.Fragment;

public class GS63EKPTSettingFragment extends Fragment {
}
