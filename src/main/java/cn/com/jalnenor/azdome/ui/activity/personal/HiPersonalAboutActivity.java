/*
 * Asks the camera for its system info and shows the model and software version on an about screen.
 * CameraRequester delivers the reply as text to a callback. MapParser then fills a sorted map from
 * that text, and the values under "model" and "softversion" go into two labels. On error the
 * labels keep their layout text. The back button finishes the activity, and initImmersionBar
 * styles the status bar.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;

import app.lib.net.cam.util.MapParser;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.Map;
import java.util.TreeMap;

public class HiPersonalAboutActivity extends BaseCompatActivity {

    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.img_back)
    RelativeLayout img_back;

    @BindView(R.id.hi_about_model)
    TextView hi_about_model;
    @BindView(R.id.hi_about_softversion)
    TextView hi_about_softversion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_about;
    }

    private void goBack(View v) {
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The select button from the shared title bar is not used here. INVISIBLE hides it and
        // keeps its space, so the title stays in place.
        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.dash_about);
        CameraRequester cameraRequester = new CameraRequester();
        // The labels are filled only when the reply arrives in handleResult. Nothing updates them
        // before then.
        cameraRequester.getHisSystemInfo(new CallbackObserver<String>() {
            @Override
            protected void handleResult(String s) {
                Map<String, String> kv = new TreeMap<>();
                // A key missing from the reply gives null from kv.get, so the matching label gets
                // no text from it.
                MapParser.parse(s, kv);
                hi_about_model.setText(kv.get("model"));
                hi_about_softversion.setText(kv.get("softversion"));
            }

            // An empty handler means a failed request changes nothing on screen.
            @Override
            protected void handleError(Throwable t) {

            }
        });
        img_back.setOnClickListener(this::goBack);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Stored in the inherited immersionBar field, then configured for light status-bar text on
        // the purple title colour.
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.purple_title)
                .init();
    }


}
