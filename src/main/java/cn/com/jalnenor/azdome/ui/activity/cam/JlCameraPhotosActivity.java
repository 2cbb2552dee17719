package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs.JlFilesFragment;

/**
 * The Jieli camera's album, shown as the Nova one; its list rows ask which tab is shown by name,
 * and going back opens the live view on the stream it showed.
 */
public class JlCameraPhotosActivity extends CameraPhotosActivity {
    @Override
    protected Fragment newTab(int tab) {
        return JlFilesFragment.newInstance(tab);
    }

    /** The camera keeps its emergency videos. */
    @Override
    protected boolean canDelete(int tab) {
        return tab != 2;
    }

    @Override
    protected void backToLive() {
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConstants.CameraState.playbackUrl);
        startActivity(LiveJlActivity.class, intent);
        finish();
    }

    public String getCurrentFragmentName() {
        switch (currentTab()) {
            case 0:
                return "CameraFragment";
            case 1:
                return "VideoFragment";
            case 2:
                return "EmergencyFragment";
            default:
                return "";
        }
    }
}
