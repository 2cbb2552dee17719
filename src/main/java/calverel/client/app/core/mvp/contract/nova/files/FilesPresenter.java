package calverel.client.app.core.mvp.contract.nova.files;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the Nova album's presenters: the tab it shows on, the camera it asks and the requests
 * that end with the tab.
 */
public abstract class FilesPresenter<A> {
    protected FilesView view;
    protected A api;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public abstract A createApi();

    public abstract void showFiles();

    public abstract void release();

    public void attachView(FilesView view) {
        this.view = view;
        api = createApi();
    }

    public void detachView() {
        disposables.clear();
        release();
    }
}
