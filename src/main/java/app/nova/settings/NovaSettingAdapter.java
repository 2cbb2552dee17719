/*
 * Renders a camera settings list with four row layouts and sends switch changes to the camera.
 * getItemViewType picks a type from each NovaCamGetItem, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder hands it to one bind method per type. Switch rows and the flicker
 * row read their state from a PrefsStore keyed by the item's command number as a decimal string.
 * sendCommand writes that key only after the camera replies with success, so the next bind shows
 * the confirmed value. Plain rows forward taps to the ItemActionListener given through
 * setListener, and display rows start a remaining-time request each time they are bound.
 */
package app.nova.settings;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.base.tools.TimeFormatUtil;

import app.base.tools.AppRuntime;
import app.base.tools.PrefsStore;
import app.base.tools.ToastUtil;
import app.net.http.CallbackObserver;
import app.net.http.CameraRequester;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.RemainTimeCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetItem;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NovaSettingAdapter extends RecyclerView.Adapter<NovaSettingAdapter.SettingViewHolder>  {
    public interface ItemActionListener {
        void onItemAction(int position);
    }


    /**
     * Command numbers in this set are drawn as plain rows even when their options contain ON, so
     * getItemViewType never makes them switches.
     */
    private static final Set<Integer> specialCmds = new HashSet<Integer>();
    static {
        specialCmds.add(3101);
    }

    private Context context;
    private List<NovaCamGetItem> items;

    /**
     * Set once in the constructor; when false, resolveName returns the camera's raw names and
     * skips the string-resource lookup.
     */
    private boolean useLocalNames = false;
    /**
     * Shared by every row type: the key is the command number as a string, and switch values are
     * stored as "0" or "1".
     */
    private PrefsStore settingStore;
    private ItemActionListener listener;

    public NovaSettingAdapter(Context context, List<NovaCamGetItem> items, List<NovaCamSettingBean> data) {
        this.context = context;
        this.items = items;
        // The store and the locale check both use the application context, while the context
        // passed in is used only for resource lookups in resolveName.
        this.settingStore = new PrefsStore(CalveRelApplication.getContext(), true);
        this.useLocalNames = AppRuntime.isChineseLocale(CalveRelApplication.getContext());
    }




    /**
     * Gives the label for a plain row: a null name becomes empty text, raw names are returned when
     * not localizing, known keys map to string resources and unknown keys pass through unchanged.
     * For LuminaireFrequency it also fills the secondary title with the stored mode, so the caller
     * must pass that row's own titleView.
     */
    private String resolveName( TextView titleView, int position) {
        String nameKey = items.get(position).getNova_Name();
        if (nameKey == null) {
            return "";
        }

        if (!useLocalNames) {
            return nameKey;
        }

        switch (nameKey) {
            case "BootSound":
                return context.getResources().getString(R.string.settings_boot_up_tone);
            case "VoiceControl":
                return context.getResources().getString(R.string.setting_voice_control);
            case "VoiceControlDescribe":
                return context.getResources().getString(R.string.settings_voice_control_describe);
            case "Time Lapse":
                return context.getResources().getString(R.string.hi_dash_setting_Time_);
            // Both parking keys share one localized label.
            case "MOVIE_PARKING_GUARD":
            case "ParkingMonitor":
                return context.getResources().getString(R.string.settings_parking_mode);
            case "LuminaireFrequency":
                // Only this case shows the title; bindSimpleItem hides it on every bind, so a
                // recycled row does not keep a stale 50HZ or 60HZ.
                titleView.setVisibility(View.VISIBLE);
                // A missing value defaults to "1", so an unset entry shows 60HZ; a stored "0"
                // gives 50HZ and any other number gives 60HZ.
                String value = settingStore.getString(String.valueOf(items.get(position).getNova_Cmd()), "1");
                if (Integer.parseInt(value) == 0) {
                    titleView.setText("50HZ");
                } else {
                    titleView.setText("60HZ");
                }

                titleView.setTextSize(14f);
                return context.getResources().getString(R.string.settings_flicker);
            default:
                return nameKey;

        }
    }

    // Main switch binding + click delegation
    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
        // Each holder subclass comes from onCreateViewHolder for one view type, so the instanceof
        // chain routes it to the bind method that only touches the fields that subclass looked up.
        if (holder instanceof SwitchHolder) {
            bindSwitchItem(((SwitchHolder) holder), position);
        } else if (holder instanceof ItemHolder) {
            bindSimpleItem(((ItemHolder) holder), position);
        } else if (holder instanceof DisplayHolder) {
            bindVideoSet(((DisplayHolder) holder), position);
        } else if (holder instanceof GroupHeadHolder) {
            bindGroupHead(((GroupHeadHolder) holder), position);
        }
    }

    private void bindSwitchItem(SwitchHolder holder,  int position) {
        // An entry never written defaults to "1", so the switch starts checked until a confirmed
        // reply stores otherwise.
        String stored = settingStore.getString(String.valueOf(items.get(position).getNova_Cmd()), "1");
        // The old listener is cleared first so the setChecked calls below, including on a recycled
        // view, do not fire onSwitchChanged and send a command to the camera.
        holder.switchView.setOnCheckedChangeListener(null);
        // Values other than "0" and "1" match no case and leave the switch in whatever state the
        // view already had.
        switch (stored) {
            case "0":
                holder.switchView.setChecked(false);
                break;
            case "1":
                holder.switchView.setChecked(true);
                break;
        }
        holder.nameView.setText(items.get(position).getNova_Name());
        // The lambda keeps the position from this bind, which later selects the command to send.
        holder.switchView.setOnCheckedChangeListener((btn, checked) -> onSwitchChanged(position, btn, checked));
    }

    private void bindSimpleItem(ItemHolder holder,  int position) {
        // Reset before resolveName so only the flicker row shows its title.
        holder.titleView.setVisibility(View.GONE);
        holder.nameView.setText(resolveName(holder.titleView, position));
        holder.itemLayout.setOnClickListener(v -> onItemClicked(position, v));
    }

    private void bindVideoSet( DisplayHolder holder, int position) {
        holder.nameView.setText(items.get(position).getNova_Name());
        // Each bind of this row issues a fresh remaining-time request that writes into this
        // holder's dataView when it returns.
        loadRemainTime(holder.dataView);
    }

    private void bindGroupHead( GroupHeadHolder holder,  int position) {
        holder.headView.setText(items.get(position).getSubTopic());
    }

    // View switch inflater
    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type outside 0 to 3 falls back to this plain ItemHolder.
        SettingViewHolder view = new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_novasetting, parent, false));
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                view = new SwitchHolder(inflater.inflate(R.layout.item_novasetting_switch, parent, false));

                break;
            case 1:
                view = new ItemHolder(inflater.inflate(R.layout.item_novasetting, parent, false));
                break;

            case 2:
                view = new DisplayHolder(inflater.inflate(R.layout.item_nova_display, parent, false));

                break;

            case 3:
                view = new GroupHeadHolder(inflater.inflate(R.layout.recyclerview_nova_group_head, parent, false));

                break;
        }
        return view;

    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Option lists (Nova_Item 2) become a switch (type 0) when any option id equals ON
        // ignoring case, unless the command is in specialCmds; other lists are plain rows (type
        // 1). For example options OFF and ON give type 0, while two resolution options give type
        // 1. This check runs first, so commands 2009 and 1111111 reach types 2 and 3 only when the
        // item is not an option list.
        if (items.get(position).getNova_Item() == 2) {
            if (specialCmds.contains(items.get(position).getNova_Cmd())) {
                return 1;
            } else {
                boolean hasOn = false;
                for (NovaCamSettingItemBean bean : items.get(position).getItemBeans()) {
                    if (bean.getId().equalsIgnoreCase("ON")) {
                        hasOn = true;
                        break;
                    }
                }
                return hasOn ? 0 : 1;
            }
        } else if (items.get(position).getNova_Cmd() == 2009) {
            return 2;
        } else if (items.get(position).getNova_Cmd() == 1111111) {

            return 3;

        }
        // Every other item is a plain row.
        return 1;
    }

    // Event handlers split from binding
    private void onSwitchChanged(int position, CompoundButton btn, boolean checked) {
        // Checked maps to 1 and unchecked to 0, the same values bindSwitchItem reads back from the
        // store.
        if (checked) {
            applyToggle(position, 1);
        } else {
            applyToggle(position, 0);
        }
    }

    private void onItemClicked(int position, View v) {
        listener.onItemAction(position);
    }

    private void applyToggle(int position, int switchValue) {
        // For command 2004 the toggle is wrapped: command 2015 is sent with 0 first, and
        // sendCommand sends it with 1 once the toggle's reply or error arrives.
        if (items.get(position).getNova_Cmd() == 2004) {
            sendCamFlag(0);
            sendCommand(position, switchValue, true);
        } else {
            sendCommand(position, switchValue, false);
        }
    }

    private void sendCommand(final int position, final int switchValue, final boolean refresh) {
        new CameraRequester().getCamFileList(1, items.get(position).getNova_Cmd(), switchValue, new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean bean) {
                // Written only on success, using the position captured at bind time; on error the
                // store keeps the old value, which the next bind shows again.
                settingStore.putString(String.valueOf(items.get(position).getNova_Cmd()), String.valueOf(switchValue));
                ToastUtil.showShortRes(R.string.dash_setting_toast);
                // This call sits in both the success and the error path, so the 2015 value set to
                // 0 before the toggle is followed by 1 either way.
                if (refresh) {
                    sendCamFlag(1);
                }
            }

            @Override
            protected void handleError(Throwable e) {
                ToastUtil.showLongRes(R.string.dash_setting_error);
                if (refresh) {
                    sendCamFlag(1);
                }
            }
        });
    }

    private void sendCamFlag(int value) {
        // Fire-and-forget: the reply and any error are ignored.
        new CameraRequester().getCamFileList(1, 2015, value, new CallbackObserver<CamListCmdBean>() {
            @Override
            protected void handleResult(CamListCmdBean bean) {
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
    }

    //sendCam Command
    public void loadRemainTime(final TextView timeView) {
        // Asks the camera for command 2009, parses the reply as a whole number and shows it
        // through TimeFormatUtil.formatDuration; an empty reply or an error leaves the text as it
        // was.
        new CameraRequester().getRemainTime(1, 2009, new CallbackObserver<RemainTimeCmdBean>() {
            @Override
            protected void handleResult(RemainTimeCmdBean bean) {
                String remain = bean.getRemainTime();
                if (TextUtils.isEmpty(remain)) {
                    return;
                }
                long remainTime = Long.parseLong(remain);


                // A null view simply drops the parsed value.
                if (timeView != null) {

                    timeView.setText(TimeFormatUtil.formatDuration(remainTime));
                }
            }

            @Override
            protected void handleError(Throwable e) {
            }
        });
    }


    /**
     * One holder base carries every view field; each subclass fills only the ones its layout has,
     * and the rest stay null.
     */
    class SettingViewHolder extends RecyclerView.ViewHolder {//设置项的ViewHolder

        TextView nameView, titleView, headView, dataView;
        RelativeLayout itemLayout;
        SwitchCompat switchView;

        SettingViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class SwitchHolder extends SettingViewHolder {
        SwitchHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.re_nova);
            switchView = (SwitchCompat) itemView.findViewById(R.id.tv_nova_set);
        }
    }


    public class ItemHolder extends SettingViewHolder {
        ItemHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.re_nova);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_title);
        }
    }


    public class DisplayHolder extends SettingViewHolder {

        DisplayHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.re_nova);
            dataView = (TextView) itemView.findViewById(R.id.tv_item_data);
        }
    }

    /**
     * Header rows have only headView, which bindGroupHead fills from the item's sub-topic.
     */
    public class GroupHeadHolder extends SettingViewHolder {

        GroupHeadHolder(View itemView) {
            super(itemView);
            headView = (TextView) itemView.findViewById(R.id.tv_group_head);

        }
    }



}
