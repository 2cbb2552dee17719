/*
 * Shows one camera album tab as a pull-to-refresh list, with the presenter picked by tab() and
 * attached as this view. refresh() resets the page counter and end flag and asks from the start,
 * and each scroll to the bottom asks for page 1, 2 and so on until loadMoreEnd() sets ended. The
 * presenter answers through refreshList() or showList(); both replace the adapter's list and stop
 * the spinner. RxBus code 10007 switches selecting, and download() and delete() hand the adapter
 * to the presenter.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.mstartabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.album.photo.PhotoAlbumPresenter;
import app.album.photo.VideoAlbumPresenter;
import app.base.tools.ToastUtil;
import app.contract.photo.PhotoAlbumBase;
import app.contract.photo.PhotoAlbumView;
import app.nova.settings.PhotoFileAdapter;
import app.ui.resolution.SelectableList;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraImageBrowseActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.novatabs.NovaFilesFragment;
import cn.com.library.base.fragment.BaseCompatFragment;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.RxBusSubscribe;

import java.util.List;

/**
 * The MStar album's photo tab (and, through tab(), its video tabs): the camera's files with
 * thumbnails; the end of the list asks for the next page, pulling it down asks again from the
 * start. A tap opens the file, or picks it while the album selects.
 */
public class MstarDashCameraFragment extends BaseCompatFragment implements PhotoAlbumView, PhotoFileAdapter.OnFileClickListener,
        CameraPhotosActivity.AlbumTab {
    private PhotoAlbumBase presenter;
    private SelectableList adapter;
    private TextView empty;
    private SwipeRefreshLayout refreshLayout;
    /**
     * The last page asked for by loadMore. refresh() puts it back to 0, so the first scroll to the
     * end asks for page 1.
     */
    private int page;
    /**
     * Set by loadMoreEnd(). While it is true, reaching the end of the list asks for nothing more,
     * until refresh() clears it.
     */
    private boolean ended;

    public static MstarDashCameraFragment newInstance() {
        return new MstarDashCameraFragment();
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
        // Tab 0 gets the photo presenter. Tab 1 and any other value get a video presenter, and the
        // two differ only in the pair of strings passed.
        presenter = tab() == 0 ? PhotoAlbumPresenter.newInstance(mContext)
                : tab() == 1 ? new VideoAlbumPresenter("Normal", "Movie") : new VideoAlbumPresenter("Event", "Ro");
        adapter = new SelectableList(this);
        empty = view.findViewById(R.id.tv_files_empty);
        refreshLayout = view.findViewById(R.id.srl_files);
        refreshLayout.setOnRefreshListener(this::refresh);
        RecyclerView list = view.findViewById(R.id.rv_files);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // onScrolled fires many times per gesture. The refreshing check keeps a single
                // page request outstanding, and canScrollVertically(1) returning false means the
                // list can go no further down.
                if (!ended && !refreshLayout.isRefreshing() && !recyclerView.canScrollVertically(1)) {
                    refreshLayout.setRefreshing(true);
                    presenter.loadMore(++page);
                }
            }
        });
        presenter.attachView(this);
        // Registering lets the 10007 subscriber below receive events. onDestroyView unregisters it
        // together with detaching the presenter.
        RxBus.getDefault().register(this);
        refresh();
    }

    private void refresh() {
        page = 0;
        ended = false;
        refreshLayout.setRefreshing(true);
        presenter.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Override
    public void download() {
        presenter.download(requireActivity().getSupportFragmentManager(), adapter);
    }

    @Override
    public void delete() {
        presenter.deleteSelected(adapter, activity);
    }

    /** 10007: the album starts (1) or ends (0) selecting. */
    @RxBusSubscribe(code = 10007)
    public void onSelecting(Integer selecting) {
        // Any value other than 1 ends selecting.
        adapter.setSelecting(selecting == 1);
    }

    @Override
    public void onFileClick(int position) {
        HiCameraDevice file = adapter.getDevices().get(position);
        // While selecting, a tap only toggles the file through the adapter, with 10004 passed as
        // the code. No viewer opens.
        if (adapter.isSelecting()) {
            adapter.toggle(position, 10004);
        } else if (tab() == 0) {
            Intent intent = new Intent(activity, MstarCameraImageBrowseActivity.class);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            // The request code is 0. onActivityResult checks only the result code.
            startActivityForResult(intent, 0);
        } else {
            // Videos open through the Nova tab's opener, which uses this tab number (1 or 2) as
            // its request code.
            NovaFilesFragment.openFile(this, tab(), position, file.getStrUrlPath(), file.getStrFileName(), file.getStrNamePath());
        }
    }

    /** A viewer that deleted its file answers -8: the camera is asked again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -8) {
            refresh();
        }
    }

    @Override
    public void refreshList(List<MstarCameraDevice> devices) {
        adapter.setDevices(devices);
        // The empty text shows only when the presenter answers with no files.
        empty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showList(List<MstarCameraDevice> devices) {
        refreshList(devices);
    }

    @Override
    public void loadMoreEnd() {
        // The spinner that the scroll listener started stops here as well as in refreshList().
        ended = true;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShort(message);
    }
}
