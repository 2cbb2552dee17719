/*
 * Lists the phone's downloaded camera files for one tab, chosen by tab(): 0 photos, 1 videos, any
 * other value emergency videos, each with its own presenter. initView attaches the presenter and
 * subscribes to the bus before the first load. The presenter answers through showFiles or
 * showRefreshedFiles, which fill the adapter and stop the pull spinner. Taps and bus events go
 * through one SelectableList holding both files and selection state, and onDestroyView undoes the
 * subscription and attachment.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.calverel.client.mvp.contract.file.list.BaseFileListPresenter;
import app.calverel.client.mvp.contract.file.list.PhotoListView;
import app.calverel.file.list.MovieListPresenter;
import app.calverel.file.list.PhotoListPresenter;
import app.calverel.file.list.RoListPresenter;
import app.nova.settings.PhotoFileAdapter;
import app.ui.resolution.SelectableList;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.library.base.fragment.BaseCompatFragment;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.RxBusSubscribe;

import java.io.File;
import java.util.List;

/**
 * The local album's photo tab (and, through tab(), its video tabs): the phone's downloads of one
 * folder, newest first. A tap opens the file, or picks it while the album selects (10009 carries
 * the count); 10008 starts (1) or ends (0) selecting, deletes the picked files (4), or reloads
 * after a file was deleted or made elsewhere (6).
 */
public class LocalCameraFragment extends BaseCompatFragment implements PhotoListView, PhotoFileAdapter.OnFileClickListener {
    /**
     * Folder names handed to the video player, indexed by tab(); FOLDERS[0] is never used, as tab
     * 0 opens the image viewer instead.
     */
    private static final String[] FOLDERS = {"Photo", "Movie", "Ro"};
    private BaseFileListPresenter presenter;
    private SelectableList adapter;
    private TextView empty;
    private SwipeRefreshLayout refresh;

    public static LocalCameraFragment newInstance() {
        return new LocalCameraFragment();
    }

    /** 0 photos, 1 videos, 2 emergency videos. */
    protected int tab() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_files;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Any tab other than 0 or 1 gets the emergency (Ro) presenter, which is how the subclasses
        // pick theirs by overriding tab() alone.
        presenter = tab() == 0 ? PhotoListPresenter.create() : tab() == 1 ? MovieListPresenter.create() : RoListPresenter.create();
        adapter = new SelectableList(this);
        empty = view.findViewById(R.id.tv_files_empty);
        refresh = view.findViewById(R.id.srl_files);
        refresh.setOnRefreshListener(presenter::refreshData);
        RecyclerView list = view.findViewById(R.id.rv_files);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        // The view is attached and the bus registered before loadData, so the first result and any
        // early bus event find a ready fragment.
        presenter.attachView(this);
        RxBus.getDefault().register(this);
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @RxBusSubscribe(code = 10008)
    public void onAlbumMode(Integer mode) {
        // Deletes only picked files from storage; deleted becomes true when at least one delete
        // succeeds, and only then does the list reload and 9999 go out under 10009.
        if (mode == 4) {
            boolean deleted = false;
            for (HiCameraDevice file : adapter.getDevices()) {
                if (file.getSelect()) {
                    deleted |= new File(file.getStrUrlPath()).delete();
                }
            }
            if (deleted) {
                presenter.refreshData();
                RxBus.getDefault().post(10009, 9999);
            }
        } else if (mode == 6) {
            presenter.refreshData();
        } else {
            // 1 starts selecting; 0 or any other code not handled above ends it.
            adapter.setSelecting(mode == 1);
        }
    }

    @Override
    public void onFileClick(int position) {
        HiCameraDevice file = adapter.getDevices().get(position);
        if (adapter.isSelecting()) {
            // While selecting, a tap only toggles the pick and reports through code 10009; nothing
            // opens.
            adapter.toggle(position, 10009);
            return;
        }
        Intent intent = new Intent();
        if (tab() == 0) {
            intent.setClass(activity, NewCameraImageActivity.class);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            intent.putExtra("arg_key_file_browse_file_url", file.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_file_name", file.getStrFileName());
        } else {
            intent.setClass(activity, NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 1);
            // For example tab 2 sends "Ro", with the file's path and its length in seconds in the
            // extras.
            intent.putExtra("arg_key_file_browse_file", FOLDERS[tab()]);
            Bundle local = new Bundle();
            local.putString("arg_key_file_browse_local", file.getStrUrlPath());
            local.putInt("arg_key_file_browse_videotime", seconds(file.getStrUrlPath()));
            intent.putExtras(local);
        }
        startActivity(intent);
    }

    /** A video's length in whole seconds, 0 if it cannot be read. */
    private static int seconds(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The duration comes in milliseconds and is cut to whole seconds, so "12345" gives 12;
            // a missing value makes parseInt throw, which the catch turns into 0.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // Release runs on every path, including both returns above.
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    @Override
    public void showFiles(List<CalveRelFileLocal> files) {
        adapter.setDevices(files);
        // An empty result shows the empty label instead of the list.
        empty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        refresh.setRefreshing(false);
    }

    @Override
    public void showRefreshedFiles(List<CalveRelFileLocal> files) {
        showFiles(files);
    }
}
