/*
 * Declares the video tab's work on top of FilesPresenter: listing the camera's videos, then
 * deleting or downloading those the adapter holds, through createApi's MovieCalveRelApi.
 */
package calverel.client.app.core.mvp.contract.nova.files;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import app.nova.settings.MovieFileAdapter;

/**
 * The video tab.
 */
public abstract class MovieListPresenter extends FilesPresenter<MovieCalveRelApi> {
    public abstract void loadMovies(Context context);

    public abstract void delete(MovieFileAdapter fileAdapter, Activity activity);

    public abstract void download(FragmentManager manager, MovieFileAdapter fileAdapter);
}
