package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

/** The local album's emergency tab: the phone's downloaded emergency videos (Ro). */
public class LocalEmerFragment extends LocalCameraFragment {
    public static LocalEmerFragment newInstance() {
        return new LocalEmerFragment();
    }

    @Override
    protected int tab() {
        return 2;
    }
}
