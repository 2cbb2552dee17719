package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

/** The MStar album's emergency tab: the camera's locked recordings (Event). */
public class MstarDashEmerFragment extends MstarDashCameraFragment {
    public static MstarDashEmerFragment newInstance() {
        return new MstarDashEmerFragment();
    }

    @Override
    protected int tab() {
        return 2;
    }
}
