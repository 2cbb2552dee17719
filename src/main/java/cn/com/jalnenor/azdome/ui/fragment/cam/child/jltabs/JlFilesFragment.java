/*
 * Shows one tab of the Jieli camera's file list, with the tab from the fragment arguments picking
 * a presenter: 0 photos, 1 videos, any other value emergency videos. Results arrive through
 * showFrontList or showRearList and are rebuilt into rows, with a date heading before each run of
 * same-date files. rows is filled in place before the adapter is notified. The fragment keeps its
 * own selecting flag and counts picks itself, while download and delete arrive through
 * CameraPhotosActivity.AlbumTab and hand the adapter to the presenter.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.album.jieli.JieliPhotoPresenter;
import app.album.jieli.JieliRoPresenter;
import app.album.jieli.MovieAlbumPresenter;
import app.base.tools.ToastUtil;
import app.calverel.client.core.contract.device.album.jieli.JieliBasePresenter;
import app.calverel.client.core.contract.device.album.jieli.JieliPhotoView;
import app.ui.adapter.CameraAdapter;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.novatabs.NovaFilesFragment;
import cn.com.library.base.fragment.BaseCompatFragment;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.RxBusSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the Jieli album: 0 photos, 1 videos, 2 emergency videos, under a row for each date.
 * A tap opens the file, or picks it while the album selects; pulling the list down asks the camera
 * again.
 */
public class JlFilesFragment extends BaseCompatFragment implements JieliPhotoView, CameraAdapter.MediaClickListener,
        CameraPhotosActivity.AlbumTab {
    private int tab;
    /**
     * Cleared and refilled rather than replaced; positions in it count heading rows as well as
     * files.
     */
    private final List<JlCameraDevice> rows = new ArrayList<>();
    private CameraAdapter adapter;
    private JieliBasePresenter presenter;
    private TextView empty;
    private SwipeRefreshLayout refresh;
    /**
     * Set only by the 10007 bus event; while true, taps pick files instead of opening them.
     */
    private boolean selecting;

    public static JlFilesFragment newInstance(int tab) {
        JlFilesFragment fragment = new JlFilesFragment();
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
        presenter = tab == 0 ? JieliPhotoPresenter.newInstance() : tab == 1 ? MovieAlbumPresenter.newInstance() : JieliRoPresenter.newInstance();
        adapter = new CameraAdapter(activity, rows, "");
        adapter.setListener(this);
        empty = view.findViewById(R.id.tv_files_empty);
        RecyclerView list = view.findViewById(R.id.rv_files);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        refresh = view.findViewById(R.id.srl_files);
        refresh.setOnRefreshListener(presenter::loadFiles);
        presenter.attachView(this);
        RxBus.getDefault().register(this);
        presenter.loadFiles();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
        presenter.detachView();
    }

    @Override
    public void download() {
        presenter.downloadSelected(requireActivity().getSupportFragmentManager(), adapter);
    }

    @Override
    public void delete() {
        presenter.deleteSelected(adapter, activity);
    }

    /** 10007: the album starts (1) or ends (0) selecting. */
    @RxBusSubscribe(code = 10007)
    public void onSelecting(Integer selecting) {
        this.selecting = selecting == 1;
        // Every row's pick is cleared on both start and end, so each round of selecting begins
        // with none.
        for (JlCameraDevice row : rows) {
            row.setSelect(false);
        }
        adapter.setSelectionMode(this.selecting);
    }

    @Override
    public void onMediaClicked(int position, List<?> collection, ImageView thumbnail, ImageView videoIcon) {
        JlCameraDevice file = rows.get(position);
        if (selecting) {
            file.setSelect(!file.isSelect());
            adapter.notifyItemChanged(position);
            int count = 0;
            // The count is taken again over all rows after each toggle, then posted under 10004.
            for (JlCameraDevice row : rows) {
                count += row.isSelect() ? 1 : 0;
            }
            RxBus.getDefault().post(10004, count);
            return;
        }
        NovaFilesFragment.openFile(this, tab, position, file.getStrUrlPath(), file.getStrFileName(), file.getStrPath());
    }

    /** A viewer that deleted its file answers -8: the camera is asked again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any -8 result reloads the whole list from the camera, whichever file was removed.
        if (resultCode == -8) {
            presenter.loadFiles();
        }
    }

    /** The files, newest first as the camera lists them, under a row for each date. */
    @Override
    public void showFrontList(List<JlCameraDevice> devices) {
        rows.clear();
        // Starts null so the first file always gets a heading; an empty list leaves rows empty and
        // shows the empty label.
        String date = null;
        for (JlCameraDevice device : devices) {
            // Headings appear only when the date differs from the previous file's, so files must
            // arrive grouped by date. Dates A, A, B give a heading for A, two files, a heading for
            // B and one file, five rows in all, while A, B, A would give three headings.
            if (!device.getStrNameTime().equals(date)) {
                date = device.getStrNameTime();
                JlCameraDevice heading = new JlCameraDevice();
                heading.setTime(true);
                heading.setStrNameTime(date);
                rows.add(heading);
            }
            rows.add(device);
        }
        adapter.notifyDataSetChanged();
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        refresh.setRefreshing(false);
    }

    @Override
    public void showRearList(List<JlCameraDevice> devices) {
        // Rear files go through the same grouping into the one list.
        showFrontList(devices);
    }

    @Override
    public void hideLoading() {
        refresh.setRefreshing(false);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShort(message);
    }
}
