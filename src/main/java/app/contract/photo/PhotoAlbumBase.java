package app.contract.photo;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.base.mvp.BasePresenter;
import app.ui.resolution.SelectableList;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the MStar album's presenters: a tab's files page by page, and downloading or deleting
 * the selected ones.
 */
public abstract class PhotoAlbumBase extends BasePresenter<PhotoAlbumView, PhotoAlbumModel> {
    protected final CompositeDisposable disposables = new CompositeDisposable();

    /** The files gathered so far go to the view. */
    public abstract void onListReady();

    public abstract void refresh();

    /** Asks for page newPage (0 is the first). */
    public abstract void loadMore(int newPage);

    public abstract void download(FragmentManager manager, SelectableList adapter);

    public abstract void deleteSelected(SelectableList adapter, Activity activity);

    public abstract void onDestroy();

    @Override
    public void detachView() {
        disposables.clear();
        onDestroy();
    }
}
