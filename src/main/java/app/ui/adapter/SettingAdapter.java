/*
 * Renders a settings list of JlSettingBean rows as section titles, value rows or switch rows,
 * choosing the type from subTopic and the switch field. All binding happens in the payload
 * overload. With no payload it fills each row type, taking storage figures and switch states from
 * CalveRelApplication's device setting info rather than from the bean. With a payload it only
 * refreshes the name, the value and click handling. Row clicks go to the ItemClickListener and
 * user toggles go to the SwitchChangeListener, so both must be set before the user touches the
 * list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.jlSetting.JlSettingBean;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {

    private List<JlSettingBean> dataSet;
    private ItemClickListener itemClickListener;
    private SwitchChangeListener switchListener;

    /**
     * The context argument is not kept; inflation uses the parent's context.
     */
    public SettingAdapter( Context context, List<JlSettingBean> settings ) {
        this.dataSet = settings;
    }

    @Override public void onBindViewHolder( @NonNull SettingViewHolder holder, int position, @NonNull List<Object> payloads ) {
        // The base implementation forwards to the two-argument overload, which is empty here, so
        // this call binds nothing.
        super.onBindViewHolder( holder, position, payloads );

        if( payloads.isEmpty() ) {
            if( holder instanceof TitleViewHolder ) {
                holder.titleText.setText( dataSet.get( position ).getSubTopic() );
            } else if( holder instanceof ItemViewHolder ) {
                holder.nameText.setText( dataSet.get( position ).getName() );

                if( "TF_CAP".equals( dataSet.get( position ).getTopic() ) ) {
                    // Used space is total minus left, divided by 1024 for the GB label; e.g. total
                    // 30720 and left 10240 give 20480 used and "20.0 GB".
                    int availStk = CalveRelApplication.getDeviceSettingInfo().getLeftStorage();
                    int usedStk = CalveRelApplication.getDeviceSettingInfo().getTotalStorage() - availStk;
                    float value = (float) usedStk / 1024;
                    holder.valueText.setText( value + " GB" );
                } else {
                    holder.valueText.setText( dataSet.get( position ).getItem_title() );
                }

                // Capacity rows and ordinary value rows both route through onCapacityClicked,
                // which forwards to the same item listener.
                holder.itemLayout.setOnClickListener( (v) -> onCapacityClicked( position, v ) );
            } else if( holder instanceof SwitchViewHolder ) {
                holder.nameText.setText( dataSet.get( position ).getName() );
                // Each topic maps to one flag on the device setting info; the rder topic is on
                // only when its string is "1", and an unmatched topic leaves the recycled switch
                // state unchanged.
                if( "VIDEO_MIC".equals( dataSet.get( position ).getTopic() ) ) {
                    holder.switchView.setChecked( CalveRelApplication.getDeviceSettingInfo().isVideoMic() );
                } else if( "KEY_VOICE".equals( dataSet.get( position ).getTopic() ) ) {
                    holder.switchView.setChecked( CalveRelApplication.getDeviceSettingInfo().isKeyVoice() );
                } else if( "VIDEO_PAR_CAR".equals( dataSet.get( position ).getTopic() ) ) {
                    holder.switchView.setChecked( CalveRelApplication.getDeviceSettingInfo().isVideoParCar() );
                } else if( "VIDEO_RDER".equals( dataSet.get( position ).getTopic() ) ) {
                    holder.switchView.setChecked( "1".equals( CalveRelApplication.getDeviceSettingInfo().getRder() ) );
                } else if( "VIDEO_EDOG".equals( dataSet.get( position ).getTopic() ) ) {
                    holder.switchView.setChecked( CalveRelApplication.getDeviceSettingInfo().isEdog() );
                } else if( "VIDEO_SYNC".equals( dataSet.get( position ).getTopic() ) ) {
                    holder.switchView.setChecked( CalveRelApplication.getDeviceSettingInfo().isStatesync() );
                } else if( "VIDEO_DATE".equals( dataSet.get( position ).getTopic() ) ) {
                    holder.switchView.setChecked( CalveRelApplication.getDeviceSettingInfo().isVideoDate() );
                } else if( "VIDEO_REAR_MIRROR".equals( dataSet.get( position ).getTopic() ) ) {
                    holder.switchView.setChecked( CalveRelApplication.getDeviceSettingInfo().isRear() );
                }

                // Attached after setChecked, so a listener left from an earlier bind can still
                // fire during setChecked with its old position; onSwitchToggled filters those
                // calls out.
                holder.switchView.setOnCheckedChangeListener( (buttonView, isChecked) -> onSwitchToggled( position, buttonView, isChecked ) );

            }
        } else {
            // A non-empty payload is treated as a value-row refresh: only the name, value text and
            // click handler are rewritten.
            holder.nameText.setText( dataSet.get( position ).getName() );
            holder.valueText.setText( dataSet.get( position ).getItem_title() );
            holder.itemLayout.setOnClickListener( (v) -> onItemClicked( position, v ) );
        }
    }

    /**
     * Left empty because binding is done entirely in the payload overload, which RecyclerView
     * calls for every bind.
     */
    @Override
    public void onBindViewHolder( @NonNull SettingViewHolder holder, int position ) {

    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType ) {
        SettingViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from( parent.getContext() );

        // Type 0 uses the title layout, type 1 the value layout and type 2 the switch layout;
        // anything else returns null.
        switch ( viewType ) {
            case 0:
                viewHolder = new TitleViewHolder( inflater.inflate( R.layout.item_hisetting_title, parent, false ) );
                break;
            case 1:
                viewHolder = new ItemViewHolder( inflater.inflate( R.layout.item_novasetting, parent, false ) );
                break;
            case 2:
                viewHolder = new SwitchViewHolder( inflater.inflate( R.layout.item_novasetting_switch, parent, false ) );
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    public void setItemClickListener( ItemClickListener listener ) {
        this.itemClickListener = listener;
    }

    public void setSwitchListener( SwitchChangeListener listener ) {
        this.switchListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    // 0: section title, 1: value item, 2: switch item
    @Override
    public int getItemViewType( int position ) {
        // A non-null subTopic marks a section title; every other row must have a non-null switch
        // field, and "1" makes it a switch row.
        if( dataSet.get( position ).getSubTopic() != null )
            return 0;
        else {
            if( dataSet.get( position ).getSwitch().equals( "1" ) )
                return 2;
            else
                return 1;
        }
    }

    private void onItemClicked( int position, View view ) {
        itemClickListener.onItemClicked( dataSet, position );
    }

    private void onCapacityClicked( int position, View view ) {
        itemClickListener.onItemClicked( dataSet, position );
    }

    private void onSwitchToggled( int position, CompoundButton compoundButton, boolean isChecked ) {
        // only react to changes made by the user, not to setChecked during binding
        if( !compoundButton.isPressed() ) return;
        switchListener.onSwitchChanged( dataSet, position, isChecked );
    }

    /**
     * Holds every view field; each subclass fills only those in its layout and leaves the rest
     * null, e.g. a switch row has no valueText.
     */
    public class SettingViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView nameText;
        public TextView valueText;
        public RelativeLayout itemLayout;
        public SwitchCompat switchView;

        SettingViewHolder( View itemView ) {
            super( itemView );
        }
    }

    public class TitleViewHolder extends SettingViewHolder {
        TitleViewHolder( View view ) {
            super( view );
            titleText = view.findViewById( R.id.hi_setting_text );
        }
    }

    public class ItemViewHolder extends SettingViewHolder {
        ItemViewHolder( View view ) {
            super( view );
            nameText = view.findViewById( R.id.tv_item );
            valueText = view.findViewById( R.id.tv_item_title );
            itemLayout = view.findViewById( R.id.re_nova );
        }
    }

    public class SwitchViewHolder extends SettingViewHolder {
        SwitchViewHolder( View view ) {
            super( view );
            nameText = view.findViewById( R.id.tv_item );
            itemLayout = view.findViewById( R.id.re_nova );
            switchView = view.findViewById( R.id.tv_nova_set );
        }
    }

    public interface ItemClickListener {
        void onItemClicked( List<JlSettingBean> dataSet, int position );
    }

    public interface SwitchChangeListener {
        void onSwitchChanged( List<JlSettingBean> dataSet, int position, boolean isChecked );
    }
}
