package cn.com.jalnenor.azdome.ui.widgets;

import android.os.Bundle;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.activity.BaseCompatActivity;

/**
 * Tells, over whatever screen is open, that the camera is restarting; OK closes the notice.
 */
public class DialogActivity extends BaseCompatActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dialog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.dialog_ok).setOnClickListener(v -> finish());
    }
}
