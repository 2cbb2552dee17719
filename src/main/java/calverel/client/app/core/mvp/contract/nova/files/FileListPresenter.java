package calverel.client.app.core.mvp.contract.nova.files;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.nova.settings.PhotoFileAdapter;

/**
 * The photo tab, which also sorts the whole card into the three albums.
 */
public abstract class FileListPresenter extends FilesPresenter<CalveRelApi> {
    public abstract void init(Context context);

    public abstract void loadPhotos(Context context);

    public abstract void delete(PhotoFileAdapter fileAdapter, Activity activity);

    public abstract void download(FragmentManager manager, PhotoFileAdapter fileAdapter);
}
