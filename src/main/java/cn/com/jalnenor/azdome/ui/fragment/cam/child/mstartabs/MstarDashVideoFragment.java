package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

/** The MStar album's video tab: the camera's recordings (Normal). */
public class MstarDashVideoFragment extends MstarDashCameraFragment {
    public static MstarDashVideoFragment newInstance() {
        return new MstarDashVideoFragment();
    }

    @Override
    protected int tab() {
        return 1;
    }
}
