/*
 * Lists one tab of the camera's files, chosen by the "tab" argument: 0 is photos, 1 is videos, and
 * any other value is emergency videos. initView builds that tab's adapter and presenter, attaches
 * this fragment as the presenter's view and loads. The presenter answers through
 * showCachedFiles(), showLoadedFiles() or showLoadError(). RxBus code 10007 switches selecting.
 * While selecting, a tap toggles a file and posts the selected count with code 10004. Otherwise
 * openFile() starts the viewer or player, and its -8 result removes that file from the list. The
 * MStar tabs also call the static openFile().
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.novatabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.tools.ToastUtil;
import app.calverel.filelist.AllFilesPresenter;
import app.calverel.filelist.MovieFilesPresenter;
import app.calverel.filelist.RoFilesPresenter;
import app.nova.settings.MovieFileAdapter;
import app.nova.settings.PhotoFileAdapter;
import app.nova.settings.RoFileAdapter;

import calverel.client.app.core.mvp.contract.nova.files.FilesPresenter;
import calverel.client.app.core.mvp.contract.nova.files.MovieListView;
import calverel.client.app.core.mvp.contract.nova.files.RoListView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.library.base.fragment.BaseCompatFragment;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.RxBusSubscribe;

import java.util.List;

/**
 * One tab of the Nova album: 0 photos, 1 videos, 2 emergency videos. A tap opens the file, or
 * picks it while the album selects; pulling the list down asks the camera again.
 */
public class NovaFilesFragment extends BaseCompatFragment implements MovieListView, RoListView, PhotoFileAdapter.OnFileClickListener,
        CameraPhotosActivity.AlbumTab {
    /** The download folder of each tab's files, and the player's name for it. */
    private static final String[] FOLDERS = {"Photo", "Movie", "Ro"};
    /**
     * Read once from the arguments in initView, and every later method branches on it.
     */
    private int tab;
    /**
     * Declared as PhotoFileAdapter but holds the movie or emergency subclass on tabs 1 and 2,
     * which download() and delete() cast back to.
     */
    private PhotoFileAdapter adapter;
    /**
     * Only the current tab's presenter is created; the other two fields stay null.
     */
    private AllFilesPresenter photos;
    private MovieFilesPresenter movies;
    private RoFilesPresenter emergency;
    private TextView empty;
    private SwipeRefreshLayout refresh;

    /**
     * The tab travels in the arguments bundle, so initView can read it back when the system
     * recreates the fragment.
     */
    public static NovaFilesFragment newInstance(int tab) {
        NovaFilesFragment fragment = new NovaFilesFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_camera_files;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        tab = getArguments().getInt("tab");
        FilesPresenter<?> presenter;
        if (tab == 0) {
            adapter = new PhotoFileAdapter(this);
            // presenter refers to the same object as the typed field, so attachView is written
            // once for every tab.
            presenter = photos = AllFilesPresenter.newInstance();
        } else if (tab == 1) {
            adapter = new MovieFileAdapter(this);
            presenter = movies = MovieFilesPresenter.newInstance();
        } else {
            adapter = new RoFileAdapter(this);
            presenter = emergency = RoFilesPresenter.newInstance();
        }
        empty = view.findViewById(R.id.tv_files_empty);
        RecyclerView list = view.findViewById(R.id.rv_files);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        refresh = view.findViewById(R.id.srl_files);
        // Pull-to-refresh passes false, so on the photo tab it lists the photos again instead of
        // repeating init.
        refresh.setOnRefreshListener(() -> load(false));
        presenter.attachView(this);
        RxBus.getDefault().register(this);
        // The only call with true, made on the first load of the view.
        load(true);
    }

    /** The photo tab sorts the whole card the first time, and lists only the photos after. */
    private void load(boolean first) {
        if (tab == 0 && first) {
            photos.init(mContext);
        } else if (tab == 0) {
            photos.loadPhotos(mContext);
        } else if (tab == 1) {
            movies.loadMovies(mContext);
        } else {
            emergency.loadRoFiles(mContext);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
        (tab == 0 ? photos : tab == 1 ? movies : emergency).detachView();
    }

    @Override
    public void download() {
        FragmentManager manager = requireActivity().getSupportFragmentManager();
        if (tab == 0) {
            photos.download(manager, adapter);
        } else if (tab == 1) {
            movies.download(manager, (MovieFileAdapter) adapter);
        } else {
            emergency.download(manager, (RoFileAdapter) adapter);
        }
    }

    @Override
    public void delete() {
        if (tab == 0) {
            photos.delete(adapter, activity);
        } else if (tab == 1) {
            movies.delete((MovieFileAdapter) adapter, activity);
        }
    }

    /** 10007: the album starts (1) or ends (0) selecting. */
    @RxBusSubscribe(code = 10007)
    public void onSelecting(Integer selecting) {
        adapter.setSelecting(selecting == 1);
    }

    @Override
    public void onFileClick(int position) {
        CalveRelFile file = adapter.getFiles().get(position);
        if (adapter.isSelecting()) {
            // Selection is stored on each CalveRelFile, so the count is rebuilt by walking the
            // whole list after every tap. For example, with 3 of 10 files selected, 10004 carries
            // 3.
            file.setSelected(!file.isSelected());
            adapter.notifyItemChanged(position);
            int count = 0;
            for (CalveRelFile f : adapter.getFiles()) {
                count += f.isSelected() ? 1 : 0;
            }
            RxBus.getDefault().post(10004, count);
            return;
        }
        // The MStar tabs use the same opener. This tab passes its download path, name and full
        // card path.
        openFile(this, tab, position, file.getDownloadPath(), file.getName(), file.getFullPath());
    }

    /**
     * Opens a camera file from an album tab: a photo (tab 0) in the photo viewer, a video in the
     * player; both answer -8 with its "index" when they deleted it.
     */
    public static void openFile(Fragment tabPage, int tab, int position, String url, String name, String cardPath) {
        Intent intent = new Intent();
        if (tab == 0) {
            intent.setClass(tabPage.requireActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            intent.putExtra("arg_key_file_browse_file_url", url);
            intent.putExtra("arg_key_file_browse_file_name", name);
            intent.putExtra("arg_key_file_browse_file_name_path", cardPath);
        } else {
            intent.setClass(tabPage.requireActivity(), NewIjkPlayerActivity.class);
            // FOLDERS[tab] below gives the player "Movie" for tab 1 and "Ro" for tab 2.
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", url);
            intent.putExtra("arg_key_file_browse_file", FOLDERS[tab]);
            intent.putExtra("arg_key_file_browse_local_file", cardPath);
            intent.putExtra("arg_key_file_browse_name", name);
            intent.putExtra("arg_key_file_browse_file_pos", position);
        }
        // The request code is the tab: 0 for photos, 1 or 2 for videos. onActivityResult here does
        // not check it.
        tabPage.startActivityForResult(intent, tab);
    }

    /** A viewer that deleted its file answers -8 with the file's "index". */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -8 && data != null) {
            // The index comes from the viewer. The file is removed from the adapter's own list,
            // and that same list is passed on, so showLoadedFiles takes its notifyDataSetChanged
            // path.
            adapter.getFiles().remove(data.getIntExtra("index", -1));
            showLoadedFiles(adapter.getFiles());
        }
    }

    @Override
    public void showCachedFiles(List<CalveRelFile> files) {
        showLoadedFiles(files);
    }

    @Override
    public void showLoadedFiles(List<CalveRelFile> files) {
        // A reference comparison. A new list from the presenter replaces the adapter's list, while
        // the adapter's own list, changed in place, only needs a redraw.
        if (files != adapter.getFiles()) {
            adapter.setFiles(files);
        } else {
            adapter.notifyDataSetChanged();
        }
        empty.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        // Both cached and loaded answers stop the pull-to-refresh spinner.
        refresh.setRefreshing(false);
    }

    @Override
    public void showLoadError() {
        // A failed load also stops the spinner, and the list keeps what it showed.
        refresh.setRefreshing(false);
        ToastUtil.showShortRes(R.string.dash_setting_error);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void exitEditMode() {
        // Only selecting is cleared; the empty text is then worked out again from the adapter's
        // current list.
        adapter.setSelecting(false);
        empty.setVisibility(adapter.getFiles().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
