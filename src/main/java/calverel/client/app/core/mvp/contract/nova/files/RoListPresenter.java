package calverel.client.app.core.mvp.contract.nova.files;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.nova.settings.RoFileAdapter;

/**
 * The emergency-video tab; the camera keeps these, so they are not deleted from here.
 */
public abstract class RoListPresenter extends FilesPresenter<RoCalveRelApi> {
    public abstract void loadRoFiles(Context context);

    public abstract void download(FragmentManager manager, RoFileAdapter fileAdapter);
}
