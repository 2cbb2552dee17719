package app.calverel.client.core.contract.device.album.hi;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.ui.resolution.SelectableList;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the Hi album's presenters (photos, videos, emergency videos): the tab it shows on, the
 * camera's folders, and the requests that end with the tab.
 */
public abstract class HiBasePresenter {
    protected HiAlbumView view;
    protected HiAlbumModel model;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /** Lists the front folder (and then, where the model has one, the rear folder). */
    public abstract void loadFileList();

    public abstract void loadRearList();

    /** Which of the two list views shows the files; lists again. */
    public abstract void setFrontMode(boolean front);

    public abstract void downloadSelected(FragmentManager manager, SelectableList list);

    public abstract void deleteSelected(SelectableList list, Activity activity);

    public abstract HiAlbumModel createModel();

    public abstract void onStop();

    /** Sends a camera command; only the video tab has one. */
    public void sendCommand(String command) {
    }

    /** Narrows the files shown; only the emergency tab takes one. */
    public void onFilterChanged(String filter) {
    }

    public void attachView(HiAlbumView view) {
        this.view = view;
        model = createModel();
    }

    public void detachView() {
        disposables.clear();
        onStop();
    }
}
