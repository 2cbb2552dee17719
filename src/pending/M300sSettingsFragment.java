/*
 * Placeholder so that the Nova settings compile until the rest of issue 4 brings the real
 * M300sSettingsFragment (src/main/java); this file sits outside its package folder so that the exclude list
 * leaves it in; deleted then. It shows nothing.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import androidx.fragment.app.Fragment;

public class M300sSettingsFragment extends Fragment {
}
