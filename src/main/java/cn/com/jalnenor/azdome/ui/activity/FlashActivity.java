/*
 * Shows a full-screen start image, warns when location permission is missing, and opens
 * MainActivity after a two-second timer. initData drives the sequence. It opens the preference
 * store, deletes a stored path if one is set, checks the permission and then starts the timer.
 * Pressing back sets skipJump, so the timer's completion does nothing and the screen closes
 * without moving on.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import base.net.RxSchedulers;
import app.base.tools.PrefsStore;
import app.base.tools.StorageUtil;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class FlashActivity extends BaseCompatActivity {
    @BindView(R.id.flash_img)
    ImageView flash_img;
    /**
     * Set only by onBackPressedAction; once true, the timer's completion leaves the screen alone.
     */
    private boolean skipJump;
    private int countdownSeconds = 2;
    private PrefsStore prefs;

    /**
     * From Android 10 (Q) on, the fine-location grant is checked, and below that the coarse one. A
     * missing grant only shows an informational dialog and requests nothing.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //已授权
            } else {
                showGpsDialog(this);
            }
        } else {
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                //已授权
            } else {
                showGpsDialog(this);
            }
        }
    }

    private void startCountdown() {
        // interval emits 0 after one second and 1 after two, and take(2) then completes, so
        // onComplete runs about two seconds after this call. The mapped values (2 - 0 = 2, 2 - 1 =
        // 1) are ignored by the observer.
        Observable.interval(1L, TimeUnit.SECONDS).take(2L).map(t -> remainingTime(t))
                .compose(RxSchedulers.apply()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Long value) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                if (!skipJump) {
                    // prefs is created in initData before the timer starts, so it is set by the
                    // time this runs.
                    prefs.putInt("Domestic", 3);
                    openActivity(MainActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }
        });
    }

    private Long remainingTime(Long time) {
        return countdownSeconds - time;
    }

    /**
     * 权限提示对话框
     */
    public void showGpsDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.dialog_activity_title));
        builder.setMessage(context.getResources().getString(R.string.dialog_activity_gps_tips));
        builder.setPositiveButton(
                context.getResources().getString(R.string.dialog_activity_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // Non-cancelable, so back or an outside tap does not close it; only the confirm button
        // dismisses it.
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onBackPressedAction() {
        skipJump = true;
        setFinishFlag(false);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
    }

    @Override
    protected void initData() {

        prefs = new PrefsStore(this, true);
        // The default "1" means nothing is stored. Any other value is used as a file path and
        // deleted recursively if it exists.
        if (!prefs.getString("arg_key_calverel_setting_video_down",
                "1").equals("1")) {
            if (StorageUtil.fileExists(prefs.getString("arg_key_calverel_setting_video_down", "1"))) {
                StorageUtil.deleteRecursive(new File(prefs.getString("arg_key_calverel_setting_video_down", "1")));
            }
        }

        requestLocationPermission();
        // The timer starts right away and does not wait for the permission dialog to be dismissed.
        startCountdown();

        flash_img.setImageResource(R.drawable.splash_english);
    }


}
