/*
 * Builds its tabs from HiFilesFragment and allows delete on every tab. Going back is a chain of
 * three steps that run in order: set work mode NORM_REC, then set APP_SET_PAGE to 0, then open
 * LiveHiActivity and finish. Each step moves on from both its result and its error callbacks, so
 * the screen leaves even when the camera does not answer.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs.HiFilesFragment;

/**
 * The Hi camera's album, shown as the Nova one; going back puts the camera into recording mode
 * again, leaves its file page and opens the live view.
 */
public class HiCameraPhotosActivity extends CameraPhotosActivity {
    /**
     * One requester is shared by both steps of the back chain.
     */
    private final CameraRequester hiApi = new CameraRequester();

    @Override
    protected Fragment newTab(int tab) {
        return HiFilesFragment.newInstance(tab);
    }

    @Override
    protected boolean canDelete(int tab) {
        // Unlike the Nova and Jieli albums, the emergency tab (2) keeps its delete button here.
        return true;
    }

    @Override
    protected void backToLive() {
        hiApi.setHisWorkMode("NORM_REC", new CallbackObserver<String>() {
            @Override
            protected void handleResult(String reply) {
                leavePage();
            }

            @Override
            protected void handleError(Throwable throwable) {
                leavePage();
            }
        });
    }

    private void leavePage() {
        // This runs only after the work-mode call has come back, whether with a result or an
        // error.
        hiApi.setHisConfig("APP_SET_PAGE", "0", new CallbackObserver<String>() {
            @Override
            protected void handleResult(String reply) {
                openLive();
            }

            @Override
            protected void handleError(Throwable throwable) {
                openLive();
            }
        });
    }

    private void openLive() {
        Intent intent = new Intent();
        // The live view gets the live URL held in CameraState.
        intent.putExtra("arg_key_file_browse_url", AppConstants.CameraState.liveUrl);
        startActivity(LiveHiActivity.class, intent);
        finish();
    }
}
