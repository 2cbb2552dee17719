/*
 * Shows a title passed in the NEW_HI_SG extra on the shared resolution-setting layout, with a back
 * button that finishes the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

/**
 * The camera's GPS information page, titled by the row that opened it ("NEW_HI_SG").
 */
public class NewHiSGActivity extends BaseCompatActivity {
    /**
     * These fields are filled by NewHiSGActivity_ViewBinding.
     */
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If the extra is missing, a null is passed and the TextView shows empty text.
        hi_setting_text.setText(getIntent().getStringExtra("NEW_HI_SG"));
        ijk_back.setOnClickListener(v -> finish());
    }
}
