package cn.com.jalnenor.azdome.ui.activity.about;

import android.widget.TextView;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

/** A document of the about screen, chosen by the int extra "click": 3 is the privacy policy. */
public class AboutProtocolActivity extends BaseCompatActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_protocol;
    }

    @Override
    protected void initData() {
        if (getIntent().getIntExtra("click", 0) == 3) {
            ((TextView) findViewById(R.id.base_text)).setText(R.string.about_privacy_policy);
            ((TextView) findViewById(R.id.tv_protocol)).setText(R.string.about_privacy_policy_text);
        }
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
    }
}
