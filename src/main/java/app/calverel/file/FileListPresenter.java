/*
 * Presenter that shows the shared FileModelFactory instance's data in its view when loadData runs.
 */
package app.calverel.file;

import app.calverel.client.mvp.contract.file.BasePresenter;
import app.calverel.client.mvp.contract.file.DataModel;
import app.calverel.client.mvp.model.file.FileModelFactory;

public class FileListPresenter extends BasePresenter {

    public static FileListPresenter create() {
        return new FileListPresenter();
    }

    @Override
    public void loadData() {
        // view and model are inherited from BasePresenter; if either is still null, nothing is
        // shown and the view gets no callback.
        if (view != null && model != null) {
            view.showData(model.getData());
        }
    }

    @Override
    public void release() {
    }

    @Override
    public DataModel createModel() {
        return FileModelFactory.getInstance();
    }
}
