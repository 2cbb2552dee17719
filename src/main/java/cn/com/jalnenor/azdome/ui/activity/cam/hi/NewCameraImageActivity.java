/*
 * Shows one dashcam album photo loaded from a URL and lets the user save it locally or delete it
 * on the camera. initView reads the position, URL, name and camera paths from the intent extras,
 * starts the Glide load and builds loadingDialog; every later action relies on those values.
 * Delete asks for confirmation, and then onDeleteConfirmed picks the request by
 * AppConstants.platformType. Each success path toasts, returns result -8 with the "index" extra
 * and finishes, while failures toast and stay open. Download streams the image into the "Photo"
 * download directory and shows progress in loadingDialog.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.base.common.download.DownloadCallback;
import app.base.common.download.FileDownloader;
import base.net.RetrofitFactory;
import base.net.RxSchedulers;

import app.base.tools.CalveRelLog;
import app.base.tools.StorageUtil;
import app.base.tools.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import lib.device.wifi.control.client.event.callback.CommandCallback;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.jieli.bean.DeviceManager;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.dialog.LoadingDialog;
import cn.com.library.base.activity.BaseCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.gyf.barlibrary.ImmersionBar;

import app.api.CameraApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewCameraImageActivity extends BaseCompatActivity {
    @BindView(R.id.img_camera)
    ImageView imageView;
    @BindView(R.id.ijk_path_name)
    TextView ijk_path_name;
    private LoadingDialog loadingDialog;
    /**
     * Shown as the title and used as the local file name for both the exists check and the
     * download.
     */
    private String fileName;
    /**
     * Camera-side path; the delete requests for platform types 1, 2 and 4 send it.
     */
    private String filePathName;
    /**
     * Read from the "StrNamePath" extra; only the platform type 3 delete uses it.
     */
    private String strNamePath;
    @BindView(R.id.tiv_image_down)
    TextImageView imageViewDown;
    @BindView(R.id.pb_pic_browse)
    ProgressBar pbPicBrowse;
    /**
     * Created with the activity on the main thread, so the delayed dialog close runs there.
     */
    private Handler handler = new Handler();
    private String imageUrl;
    /**
     * Index of this file in the caller's list, 0 when the extra is absent; echoed back as "index"
     * after a delete.
     */
    private int position;
    /**
     * Holds at most the single filePathName, because the type 4 delete takes a list.
     */
    private List<String> paths = new ArrayList<>();

    /**
     * The response text is not inspected; any request that completes without error counts as a
     * deletion.
     */
    private void onHisnetDeleteDone(final String response) {
        ToastUtil.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", this.position);
        // The caller recognises a delete by result code -8 and reads the "index" extra to know
        // which item went.
        setResult(-8, intent);
        finish();
    }

    private void onHisnetDeleteFailed(final Throwable throwable) {
        CalveRelLog.error("nq", String.valueOf(throwable));
        ToastUtil.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Same outcome as the hisnet path; the returned bean is ignored, so only a transport error
     * counts as failure.
     */
    private void onCgiDeleteDone(final CamListCmdBean bean) {
        ToastUtil.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", this.position);
        setResult(-8, intent);
        finish();
    }

    private void onCgiDeleteFailed(final Throwable throwable) {
        CalveRelLog.error("nq", String.valueOf(throwable));
        ToastUtil.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Reached from the type 3 route, which identifies the file by strNamePath.
     */
    private void onPhotoDeleteDone(final String response) {
        ToastUtil.showShort(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", this.position);
        setResult(-8, intent);
        finish();
    }

    private void onPhotoDeleteFailed(final Throwable throwable) {
        CalveRelLog.error("nq", String.valueOf(throwable));
        ToastUtil.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * The delete route depends on AppConstants.platformType. Types 1 to 3 send HTTP requests to
     * fixed camera addresses, and type 4 goes through DeviceManager. Any other value does nothing,
     * and there is no feedback.
     */
    private void onDeleteConfirmed(final DialogInterface dialogInterface, final int which) {
        switch (AppConstants.platformType) {
            case 1: {
                // The address is fixed, so the request only succeeds when the camera answers
                // there.
                RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).deleteHisFile(this.filePathName).compose(RxSchedulers.apply()).subscribe(response -> onHisnetDeleteDone(response), throwable -> onHisnetDeleteFailed(throwable));
                break;
            }
            case 2: {
                final String baseUrl = "http://192.168.1.254";
                final CameraApi service = RetrofitFactory.createNovaApi(baseUrl, CameraApi.class);
                int albumDelete;
                String novaOther;
                // The Nova call is shared with other commands; the command number 4003 together
                // with the path is what this delete route sends.
                albumDelete = 4003;
                novaOther = this.filePathName;
                service.fetchCamFileListByPath(1, albumDelete, novaOther).compose(RxSchedulers.apply()).subscribe(response -> onCgiDeleteDone(response), throwable -> onCgiDeleteFailed(throwable));
                break;
            }
            case 3: {
                // Sends "del" with strNamePath instead of filePathName, so this route depends on
                // the "StrNamePath" extra.
                RetrofitFactory.createStringApi("http://192.72.1.1/cgi-bin/", CameraApi.class).fetchGatewayValue("del", this.strNamePath).compose(RxSchedulers.apply()).subscribe(response -> onPhotoDeleteDone(response), throwable -> onPhotoDeleteFailed(throwable));
                break;
            }
            case 4: {
                // paths holds filePathName only if it was non-empty in initView. Without it this
                // branch sends nothing and shows no message.
                if (this.paths.size() > 0) {
                    DeviceManager.getInstance().deleteFiles(this.paths, new CommandCallback() {
                        @Override
                        public void onResponse(Integer status) {
                            Log.d("ltnq", String.valueOf(status));
                            // Only status 1 counts as success; the Integer is unboxed for the
                            // comparison, so a null status would throw.
                            if (status == 1) {
                                ToastUtil.showShort(getResources().getString(R.string.album_del_done));
                                Intent intent = new Intent();
                                // Inside the anonymous callback the activity has to be named
                                // through NewCameraImageActivity.this.
                                intent.putExtra("index", NewCameraImageActivity.this.position);
                                NewCameraImageActivity.this.setResult(-8, intent);
                                NewCameraImageActivity.this.finish();
                            } else {
                                ToastUtil.showShort(getResources().getString(R.string.album_del_failed));
                            }
                        }
                    });
                    break;
                }
                break;
            }
        }
    }

    @OnClick({R.id.ijk_back, R.id.image_del, R.id.image_down})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.ijk_back: {
                // Leaves without setResult, so the caller gets no delete result.
                finish();
                break;
            }
            case R.id.image_del: {
                final AlertDialog.Builder del = new AlertDialog.Builder(this);
                del.setMessage(getResources().getString(R.string.album_del_undone));
                // Deletion runs only from this positive button; the negative button has no
                // listener and just dismisses the dialog.
                del.setPositiveButton(getResources().getString(R.string.album_del), (s, i) -> onDeleteConfirmed(s, i));
                del.setNegativeButton(getResources().getString(R.string.album_cancel), null );
                del.create().show();
                break;
            }
            case R.id.image_down: {
                // The check, the download target and the greyed button in initView all build the
                // same directory plus fileName. Change all three together, or an existing file
                // will not be detected.
                if (StorageUtil.fileExists(StorageUtil.downloadDir("Photo") + this.fileName)) {
                    ToastUtil.showShort(getResources().getString(R.string.album_file_exist));
                    break;
                }
                // Shows the dialog at 0 at once, so the user sees activity before the first
                // progress callback.
                this.loadingDialog.updateProgress(0, R.string.cam_album_loading, true);
                // Saves imageUrl into the same directory and name the exists check above uses, so
                // after a finished download later clicks stop at the toast.
                FileDownloader.download(this.imageUrl, StorageUtil.downloadDir("Photo"), this.fileName, new DownloadCallback() {
                    private void dismissLoading() {
                        NewCameraImageActivity.this.loadingDialog.close();
                    }

                    @Override
                    public void onProgress(int progress, long downloaded, long total) {
                        // The reported progress value is passed through unchanged.
                        NewCameraImageActivity.this.loadingDialog.updateProgress(progress, R.string.Downloading, true);
                    }

                    @Override
                    public void onComplete(File file) {
                        NewCameraImageActivity.this.loadingDialog.updateProgress(100, R.string.album_download_saved, true);
                        // Keeps the saved message visible for 2000 ms before the handler closes
                        // the dialog.
                        NewCameraImageActivity.this.handler.postDelayed(() -> dismissLoading(), 2000L);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Closes the dialog without any message, so a failed download shows
                        // nothing.
                        NewCameraImageActivity.this.loadingDialog.close();
                    }
                });
                break;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        (this.immersionBar = ImmersionBar.with(this)).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.purple_title).init();
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        final Intent intent = this.getIntent();
        if (intent != null) {
            // Defaults to 0 when the caller omits it.
            this.position = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
            this.imageUrl = intent.getStringExtra("arg_key_file_browse_file_url");
            this.fileName = intent.getStringExtra("arg_key_file_browse_file_name");
            this.filePathName = intent.getStringExtra("arg_key_file_browse_file_name_path");
            this.strNamePath = intent.getStringExtra("StrNamePath");
        }
        this.ijk_path_name.setText(this.fileName);
        if (!TextUtils.isEmpty(this.filePathName)) {
            this.paths.add(this.filePathName);
        }
        // Only recolours the download control when the file is already saved; the control stays
        // clickable, and the click handler repeats the check.
        if (StorageUtil.fileExists(StorageUtil.downloadDir("Photo") + this.fileName)) {
            this.imageViewDown.setTextColor(this.getResources().getColor(R.color.mask_color));
            // setCompoundDrawableTintList needs API 23, so older devices get only the grey text
            // and keep the icon's own colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.imageViewDown.setCompoundDrawableTintList(ColorStateList.valueOf(this.getResources().getColor(R.color.mask_color, null)));
            }
        }
        // Centre-cropped, cached on disk in both source and transformed form, memory cache
        // allowed, fetched at high priority.
        final RequestOptions requestOptions = new RequestOptions().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        CalveRelLog.debug("ltnq", this.imageUrl);
        final RequestBuilder<Drawable> requestBuilder = Glide.with(this.mContext).load(this.imageUrl);
        requestBuilder.apply(requestOptions);
        // The progress bar is hidden on success and on failure; returning false lets Glide still
        // deliver the image or its failure to the target.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(final Drawable drawable, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
                pbPicBrowse.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(final GlideException ex, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
                pbPicBrowse.setVisibility(View.GONE);
                return false;
            }
        });
        // Starts the load; until one of the listener methods runs, pbPicBrowse keeps whatever
        // visibility it already had.
        requestBuilder.into(this.imageView);
        // Built in initView because onViewClicked uses loadingDialog without a null check. It
        // cannot be cancelled, so a download cannot be dismissed halfway.
        final LoadingDialog.LoadingDialogBuilder loadingDialogBuilder = new LoadingDialog.LoadingDialogBuilder(this);
        loadingDialogBuilder.setStyle(0);
        loadingDialogBuilder.setCancelable(false);
        (this.loadingDialog = loadingDialogBuilder.build()).setDialogCallback(new LoadingDialogListener(this));
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain every id that NewCameraImageActivity_ViewBinding requires, or
        // binding throws.
        return R.layout.activity_camera_image;
    }
}
