/*
 * Builds the settings list from loadRows(), which subclasses override, and draws it with
 * RowAdapter. Rows with command 0 are group heads, rows with a switch state are toggles, and the
 * rest show a value and open a picker. A toggle sends its new state through DashSettingPresenter
 * at once. A value row goes through openPicker(), and onActivityResult writes the picked text back
 * to the matching row. Switch states come from CalveRelApplication.currentValues as they stand
 * when initView runs. Format and reset are subscribed only after ConfirmDialog's confirm, and the
 * reply is reported as a toast.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.CameraApi;
import app.base.tools.ToastUtil;
import app.calverel.setting.DashSettingPresenter;
import base.net.RetrofitFactory;
import base.net.RxSchedulers;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.library.base.fragment.BaseCompatFragment;

import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The Hi camera's settings: a list of settings with their current values (a switch toggles at
 * once, a value opens its picker), then Wi-Fi, licence plate, format, reset and the firmware
 * version. This page lists the fixed settings of the older models, each picked in
 * HiSettinglistActivity.
 */
public class HiSettingsFragment extends BaseCompatFragment {
    /** HiSettinglistActivity's keys, by its result codes 24 to 30. */
    private static final String[] PICKER_KEYS = {"resolution", "sensitivity", "videoactivtiy", "sleepactivity",
            "monitoractivity", "reductionactivity", "durationactivity"};
    /**
     * Filled once in initView. RowAdapter and onActivityResult both read this list, so a row
     * changed here shows on the next redraw.
     */
    protected final List<HiSettingBean> rows = new ArrayList<>();
    protected final DashSettingPresenter presenter = new DashSettingPresenter();
    /**
     * Protected so that subclasses can redraw after changing a row.
     */
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }

    /** The settings listed: name, command (for switches), picker result code, switch state. */
    protected List<HiSettingBean> loadRows() {
        // Single-argument beans are group heads. In the others, the first number is the group
        // index, the second the picker result code (0 for switches) and the third the command.
        List<HiSettingBean> list = new ArrayList<>();
        list.add(new HiSettingBean("Video"));
        // Value rows pass null as their switch state, so RowAdapter gives them the value layout.
        // Resolution, for example, opens its picker with code 24, keyed by PICKER_KEYS[0].
        list.add(new HiSettingBean(0, 24, 1002, "Resolution", null));
        list.add(new HiSettingBean(0, 26, 1003, "VideoEncode", null));
        list.add(new HiSettingBean(0, 30, 1018, "LoopRecord", null));
        list.add(new HiSettingBean(0, 29, 1017, "LapseInterval", null));
        // Switch rows get 0 as their picker code and take their state from the camera's current
        // values.
        list.add(new HiSettingBean(0, 0, 1004, "DistortionCorrection", switchState(1004)));
        list.add(new HiSettingBean(0, 0, 1006, "TIMEOSD", switchState(1006)));
        list.add(new HiSettingBean("Voice"));
        list.add(new HiSettingBean(1, 0, 1009, "Audio", switchState(1009)));
        list.add(new HiSettingBean(1, 0, 1012, "BootSound", switchState(1012)));
        list.add(new HiSettingBean("Parking monitoring"));
        list.add(new HiSettingBean(2, 25, 1013, "G-Sensor", null));
        list.add(new HiSettingBean(2, 28, 1014, "ParkingMonitor", null));
        list.add(new HiSettingBean("Administration"));
        list.add(new HiSettingBean(3, 27, 1021, "ScreenDormant", null));
        return list;
    }

    /** A setting's value as the camera last gave it, or null. */
    protected static String currentValue(int cmd) {
        // The loop has no break, so when several entries share the command the last one wins. When
        // none matches, the result is null.
        String id = null;
        for (HiGetSettingBean.CurrentValuesBean value : CalveRelApplication.currentValues) {
            if (value.getCmd() == cmd) {
                id = value.getId();
            }
        }
        return id;
    }

    /** A switch's state from the camera's current values: "1" or "ON" is on. */
    protected static String switchState(int cmd) {
        String id = currentValue(cmd);
        // Any other value, null included, gives "0".
        return "1".equals(id) || "ON".equals(id) ? "1" : "0";
    }

    /** Opens the picker of a setting that takes a value. */
    protected void openPicker(HiSettingBean row) {
        Intent intent = new Intent(activity, HiSettinglistActivity.class);
        // Picker codes start at 24, so a code must lie in 24 to 30. For example, 30 (LoopRecord)
        // maps to index 6, the last key.
        intent.putExtra("arg_key_hi_setting", PICKER_KEYS[row.getItem() - 24]);
        // The picker code doubles as the request code, which is how onActivityResult finds the
        // row.
        startActivityForResult(intent, row.getItem());
    }

    /** Picks the row a picker answered for: its value is shown at once. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker must answer with the same code it was opened with. Any other result, or no
        // data, leaves the rows alone.
        if (data != null && resultCode == requestCode) {
            for (HiSettingBean row : rows) {
                // Every row with that picker code gets the value. Switch rows carry code 0, so the
                // picker codes 24 to 30 never match them.
                if (row.getItem() == requestCode) {
                    row.setItem_title(data.getStringExtra("value"));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // loadRows() runs only once the view exists, so a subclass reads the camera's menu at that
        // point.
        rows.addAll(loadRows());
        RecyclerView list = view.findViewById(R.id.rv_hi_settings);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RowAdapter();
        list.setAdapter(adapter);
        view.findViewById(R.id.tv_hi_wifi_name_set).setOnClickListener(v -> openWifi("ssidactivity"));
        view.findViewById(R.id.tv_hi_wifi_password_set).setOnClickListener(v -> openWifi("passwordactivity"));
        view.findViewById(R.id.tv_hi_plate_set).setOnClickListener(v -> startActivityForResult(new Intent(activity, NewHiLicensePlateActivity.class), 1));
        // The format and reset commands are built when the text is tapped, but they are subscribed
        // only in the confirm action.
        view.findViewById(R.id.tv_hi_format_set).setOnClickListener(v -> confirm(R.string.settings_format_tf_card, R.string.settings_f_tf_undone,
                RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).formatHisCard()));
        view.findViewById(R.id.tv_hi_reset_set).setOnClickListener(v -> confirm(R.string.settings_reset_device, R.string.settings_reset_device_confirm,
                RetrofitFactory.createStringApi("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class).resetHisCamera()));
        ((TextView) view.findViewById(R.id.tv_hi_version)).setText(AppConstants.CameraInfo.softVersion);
    }

    private void openWifi(String type) {
        Intent intent = new Intent(activity, HiSSIDActivity.class);
        intent.putExtra("arg_key_hi_setting", type);
        startActivity(intent);
    }

    /** Asks first, then sends the command; the camera's "Success" is told as done. */
    private void confirm(int title, int message, Observable<String> command) {
        ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(dialog, true, title, message, () -> {
            // The wait dialog covers the request. Both the reply path and the error path call
            // TipDialog.dismiss() before their toast.
            WaitDialog.show((AppCompatActivity) activity, getString(R.string.settings_in_settings));
            command.compose(RxSchedulers.apply()).subscribe(reply -> {
                TipDialog.dismiss();
                // A reply counts as done only when its text contains "Success". Any other text,
                // like an error, shows the settings error.
                ToastUtil.showShortRes(reply.contains("Success") ? R.string.note_settings_done : R.string.dash_setting_error);
            }, error -> {
                TipDialog.dismiss();
                ToastUtil.showShortRes(R.string.dash_setting_error);
            });
        });
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            HiSettingBean row = rows.get(position);
            // Command 0 marks a group head (type 0). A non-null switch state picks the switch
            // layout (type 2), and anything else gets the value layout (type 1).
            return row.getCmd() == 0 ? 0 : row.getSwitch() != null ? 2 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.recyclerview_nova_group_head : viewType == 2 ? R.layout.item_novasetting_switch : R.layout.item_novasetting;
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HiSettingBean row = rows.get(position);
            View item = holder.itemView;
            if (row.getCmd() == 0) {
                ((TextView) item.findViewById(R.id.tv_group_head)).setText(row.getSubTopic());
                return;
            }
            ((TextView) item.findViewById(R.id.tv_item)).setText(row.getName());
            if (row.getSwitch() != null) {
                SwitchCompat toggle = item.findViewById(R.id.tv_nova_set);
                // A recycled view still holds the previous row's listener. Clearing it first stops
                // setChecked from sending that row's command.
                toggle.setOnCheckedChangeListener(null);
                toggle.setChecked("1".equals(row.getSwitch()));
                toggle.setOnCheckedChangeListener((button, on) -> {
                    // The row keeps its new state so that rebinding after a scroll shows it.
                    row.setSwitch(on ? "1" : "0");
                    presenter.applySetting(row.getCmd(), 0, null, on);
                });
            } else {
                ((TextView) item.findViewById(R.id.tv_item_title)).setText(row.getItem_title());
                // Rebinding replaces this listener, so a recycled view always opens the row it
                // currently shows.
                item.setOnClickListener(v -> openPicker(row));
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
