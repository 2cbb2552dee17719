/*
 * Reads a list of setting options from the NovaSetting extra. Each option becomes a row carrying
 * its index, its id and false. The rows are shown in a vertical list through VoiceDescribeAdapter,
 * and the back button finishes the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nova.settings.VoiceDescribeAdapter;

import butterknife.BindView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.library.base.activity.BaseCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the camera's voice commands, the options of the row that opened it ("NovaSetting").
 */
public class VoiceControlDescribeActivity extends BaseCompatActivity {
    /**
     * This field is bound to R.id.rv by VoiceControlDescribeActivity_ViewBinding.
     */
    @BindView(R.id.rv)
    RecyclerView rv_recycler;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.hi_setting_text)
    TextView hi_setting_text;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_resolution_setting;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(Bundle savedInstanceState) {
        hi_setting_text.setText(R.string.settings_voice_control_describe);
        List<NovaCamRecyItemBean> commands = new ArrayList<>();
        // The cast is unchecked: the extra must be a Serializable List of NovaCamSettingItemBean.
        // If the extra is missing, the null list makes the loop below throw NullPointerException.
        List<NovaCamSettingItemBean> options = (List<NovaCamSettingItemBean>) getIntent().getSerializableExtra("NovaSetting");
        for (NovaCamSettingItemBean option : options) {
            // Rows keep the order of the options passed in.
            commands.add(new NovaCamRecyItemBean(option.getIndex(), option.getId(), false));
        }
        rv_recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_recycler.setAdapter(new VoiceDescribeAdapter(commands));
        ijk_back.setOnClickListener(v -> finish());
    }
}
