package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

/** The local album's video tab: the phone's downloaded videos (Movie). */
public class LocalVideoFragment extends LocalCameraFragment {
    public static LocalVideoFragment newInstance() {
        return new LocalVideoFragment();
    }

    @Override
    protected int tab() {
        return 1;
    }
}
