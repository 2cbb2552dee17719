/*
 * Shows one tab of the Hi camera's file list, with the tab number taken from the fragment
 * arguments to pick a presenter: 0 photos, 1 videos, any other value emergency recordings. The
 * presenter loads the files and calls back into showFrontList or showRearList, both of which
 * render into one list. Pulling down reloads it, and a viewer that deleted its file trims it.
 * Download and delete arrive through the CameraPhotosActivity.AlbumTab interface and hand the
 * presenter the adapter, whose picked entries it acts on.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.album.hi.HiAlbumPresenter;
import app.album.hi.HiPhotoListPresenter;
import app.album.hi.HiRecordListPresenter;
import app.base.tools.ToastUtil;
import app.calverel.client.core.contract.device.album.hi.HiAlbumView;
import app.calverel.client.core.contract.device.album.hi.HiBasePresenter;
import app.nova.settings.PhotoFileAdapter;
import app.ui.resolution.SelectableList;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.fragment.cam.child.novatabs.NovaFilesFragment;
import cn.com.library.base.fragment.BaseCompatFragment;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.RxBusSubscribe;

import java.util.List;

/**
 * One tab of the Hi album: 0 photos, 1 videos (front and rear), 2 emergency videos. A tap opens
 * the file, or picks it while the album selects; pulling the list down asks the camera again.
 */
public class HiFilesFragment extends BaseCompatFragment implements HiAlbumView, PhotoFileAdapter.OnFileClickListener,
        CameraPhotosActivity.AlbumTab {
    private int tab;
    private SelectableList adapter;
    private HiBasePresenter presenter;
    private TextView empty;
    private SwipeRefreshLayout refresh;

    public static HiFilesFragment newInstance(int tab) {
        HiFilesFragment fragment = new HiFilesFragment();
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
        // Arguments are kept across fragment recreation, so the tab is read from them each time
        // the view is built.
        tab = getArguments().getInt("tab");
        presenter = tab == 0 ? HiPhotoListPresenter.newInstance() : tab == 1 ? HiAlbumPresenter.newInstance() : HiRecordListPresenter.newInstance();
        adapter = new SelectableList(this);
        empty = view.findViewById(R.id.tv_files_empty);
        RecyclerView list = view.findViewById(R.id.rv_files);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.setAdapter(adapter);
        refresh = view.findViewById(R.id.srl_files);
        // Pull-to-refresh runs the same full load as the first one.
        refresh.setOnRefreshListener(presenter::loadFileList);
        presenter.attachView(this);
        RxBus.getDefault().register(this);
        presenter.loadFileList();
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
        // Any value other than 1 ends selecting.
        adapter.setSelecting(selecting == 1);
    }

    @Override
    public void onFileClick(int position) {
        HiCameraDevice file = adapter.getDevices().get(position);
        if (adapter.isSelecting()) {
            // While selecting, a tap toggles the pick and reports under code 10004 instead of
            // opening the file.
            adapter.toggle(position, 10004);
            return;
        }
        NovaFilesFragment.openFile(this, tab, position, file.getStrUrlPath(), file.getStrFileName(), file.getStrNamePath());
    }

    /** A viewer that deleted its file answers -8 with the file's "index". */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -8 && data != null) {
            // getIntExtra returns an int, so this is List.remove by position, not by value; the
            // entry at that index is dropped from the adapter's list.
            adapter.getDevices().remove(data.getIntExtra("index", -1));
            // Re-rendering through showFrontList shows the empty label when the last file went and
            // stops the spinner.
            showFrontList(adapter.getDevices());
        }
    }

    @Override
    public void showFrontList(List<HiCameraDevice> devices) {
        adapter.setDevices(devices);
        empty.setVisibility(devices.isEmpty() ? View.VISIBLE : View.GONE);
        refresh.setRefreshing(false);
    }

    @Override
    public void showRearList(List<HiCameraDevice> devices) {
        // Rear files are rendered the same way as front files, into the one list.
        showFrontList(devices);
    }

    @Override
    public void hideLoading() {
        // Stops only the spinner; the list and empty label stay as they were.
        refresh.setRefreshing(false);
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showShort(message);
    }

    @Override
    public void refresh() {
        // Ends selecting and updates the empty label from the list as it stands, without loading
        // again.
        adapter.setSelecting(false);
        empty.setVisibility(adapter.getDevices().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
