/*
 * A full-screen pager over the photo list shared in PhotoAlbumPresenter.photos, opened at the
 * position passed in the extras. The page index is kept in sync with the pager and drives the "n /
 * total" hint and both buttons. Download hands the shown photo to a Fragmentdialog_Downloading and
 * reports success or failure with a toast. Delete asks for confirmation, then sends a "del"
 * request for the photo's name path to the camera. On success it returns result code -8 with the
 * deleted position under "index" and closes.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.album.photo.PhotoAlbumPresenter;
import app.api.CameraApi;
import app.base.tools.CalveRelLog;
import app.base.tools.ToastUtil;
import app.ui.browse.ImageBrowseAdapter;
import base.net.RetrofitFactory;
import base.net.RxSchedulers;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.Collections;

public class MstarCameraImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;

    private ImageBrowseAdapter adapter;
    /**
     * Position of the shown photo in PhotoAlbumPresenter.photos. It starts from the extra, is
     * updated on every page change, and is what download and delete act on.
     */
    private int index;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent args = getIntent();
        if (args != null) {
            // Defaults to the first photo when the extra is missing.
            index = args.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        // Reads the entry at index before the pager exists, so index must already be inside the
        // shared list here.
        Log.e("photo", PhotoAlbumPresenter.photos.get(index).getStrUrlPath());
        setupViewPager();
    }

    private void setupViewPager() {
        //获取适配器
        adapter = new ImageBrowseAdapter(this,
                PhotoAlbumPresenter.photos);
        //设置适配器
        mViewPager.setAdapter(adapter);
        //设置默认条目
        mViewPager.setCurrentItem(index, false);
        // The hint is 1-based: index 2 in a list of 5 shows "3 / 5".
        mHint.setText(index + 1 + " / " + PhotoAlbumPresenter.photos.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeping index current means the buttons act on the page on screen, not the one
                // the screen opened with.
                index = position;
                mHint.setText(index + 1 + " / " + PhotoAlbumPresenter.photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // The exit animation is set right after finish so it applies to this screen closing.
            overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:
                Fragmentdialog_Downloading downloading = new Fragmentdialog_Downloading();
                // Downloads only the shown photo, as a one-element list built from its file name
                // and URL path, with the label "Photo".
                downloading.setDownloadList(Collections.singletonList(new DataFile(PhotoAlbumPresenter.photos.get(index).getStrFileName(),
                        PhotoAlbumPresenter.photos.get(index).getStrUrlPath())), "Photo");
                downloading.setOnDownloadListener(new Fragmentdialog_Downloading.OnDownloadListener() {
                    @Override
                    public void onSuccess() {
                        // Toast text comes from the application's resources, not the activity's.
                        ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.success_saved));
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.showShort(CalveRelApplication.getInstance().getResources().getString(R.string.dash_download_error));
                    }
                });
                downloading.show(getSupportFragmentManager(), "android");
                break;
            case R.id.image_del:
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(MstarCameraImageBrowseActivity.this);
                builder.setMessage(getResources().getString(R.string.cam_album_confirm_del));
                // Only the confirm button starts the delete request. The cancel button has no
                // listener, so it just closes the dialog.
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) ->
                        deletePhoto(dialog, which));
                builder.setNegativeButton(getResources().getString(R.string.cam_album_cancel), null);
                builder.create().show();
                break;
        }
    }

    private void deletePhoto(DialogInterface dialog, int which) {
        // Sends the "del" action with the shown photo's name path through the string API. After
        // RxSchedulers.apply, the reply goes to onDeleted and any error goes to onDeleteError.
        RetrofitFactory.createStringApi("http://192.72.1.1/cgi-bin/", CameraApi.class)
                .fetchGatewayValue("del", PhotoAlbumPresenter.photos.get(index).getStrNamePath())
                .compose(RxSchedulers.apply())
                .subscribe(this::onDeleted, this::onDeleteError);
    }

    /**
     * The caller gets result code -8 and the deleted position under "index". The shared list
     * itself is not changed here.
     */
    private void onDeleted(String reply) {
        ToastUtil.showShort(getResources().getString(R.string.dash_del_success));
        Intent intent = new Intent();
        intent.putExtra("index", index);
        setResult(-8, intent);
        finish();
    }

    private void onDeleteError(Throwable throwable) {
        // The error is logged under the tag "nq" and then shown to the user as a generic failure
        // toast.
        CalveRelLog.error("nq", String.valueOf(throwable));
        ToastUtil.showShort(getResources().getString(R.string.dash_del_error));
    }
}
