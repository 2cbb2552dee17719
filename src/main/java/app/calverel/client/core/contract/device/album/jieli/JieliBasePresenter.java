package app.calverel.client.core.contract.device.album.jieli;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.base.mvp.BasePresenter;
import app.ui.adapter.CameraAdapter;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the Jieli album's presenters (photos, videos, emergency videos): the camera's file list
 * for the lens shown, downloading and deleting the selected files.
 */
public abstract class JieliBasePresenter extends BasePresenter<JieliPhotoView, JieliPhotoModel> {
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public abstract void loadFiles();

    public abstract void downloadSelected(FragmentManager manager, CameraAdapter adapter);

    /** Which of the two list views shows the files; lists again. */
    public abstract void setFrontMode(boolean front);

    /** Deletes the selected files on the camera; the emergency tab keeps its files. */
    public void deleteSelected(CameraAdapter adapter, Activity activity) {
    }

    /** Sends a camera command; only the video tab has one. */
    public void sendCommand(String command) {
    }

    /** A path picked in the list; only the emergency tab takes one. */
    public void onSelectPath(String path) {
    }

    public abstract void onStop();

    @Override
    public void detachView() {
        disposables.clear();
        onStop();
    }
}
