/*
 * A RecyclerView adapter over Hi camera files, where each row shows a Glide thumbnail, the name,
 * and the date and time. It holds its own device list, a selecting flag that shows the check
 * boxes, and a tap listener of PhotoFileAdapter's type. toggle flips one file's pick and posts the
 * new count of picks on RxBus under the code the caller gives. Row taps go to the listener, which
 * decides whether to call toggle.
 */
package app.ui.resolution;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.nova.settings.PhotoFileAdapter;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.library.rxbus.RxBus;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The Hi camera's files of one album tab: thumbnail, name, date and time, with a check box while
 * selecting. getDevices() is the list itself, so the presenters remove from it and notify.
 */
public class SelectableList extends RecyclerView.Adapter<SelectableList.DeviceHolder> {
    /**
     * Presenters reach this list through getDevices and remove from it. The rows update only after
     * notifyChanged or setDevices.
     */
    private final List<HiCameraDevice> devices = new ArrayList<>();
    private final PhotoFileAdapter.OnFileClickListener listener;
    private boolean selecting;

    public SelectableList(PhotoFileAdapter.OnFileClickListener listener) {
        this.listener = listener;
    }

    public List<HiCameraDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<? extends HiCameraDevice> list) {
        // This covers a caller passing getDevices() back. Clearing first would empty the source
        // too, and every file would be lost.
        if (list != devices) {
            devices.clear();
            devices.addAll(list);
        }
        // All rows are rebound even when the same list came back, which is how callers show edits
        // they made directly.
        notifyDataSetChanged();
    }

    /**
     * Lets callers that edited getDevices() redraw without passing the list back.
     */
    public void notifyChanged() {
        notifyDataSetChanged();
    }

    /** Leaving selection clears every check. */
    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
        // Only leaving selection clears the picks, so entering it keeps the earlier ones.
        if (!selecting) {
            for (HiCameraDevice device : devices) {
                device.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isSelecting() {
        return selecting;
    }

    /** Picks or unpicks a file while selecting, and tells the album how many are picked (on countCode). */
    public void toggle(int position, int countCode) {
        HiCameraDevice file = devices.get(position);
        file.setSelect(!file.getSelect());
        notifyItemChanged(position);
        // Counts over the whole list after the flip. For example, with two picked, tapping a third
        // posts 3, and unpicking one of the three posts 2.
        int count = 0;
        for (HiCameraDevice device : devices) {
            count += device.getSelect() ? 1 : 0;
        }
        // A count is posted on every toggle, down to 0 when the last pick is undone.
        RxBus.getDefault().post(countCode, count);
    }

    class DeviceHolder extends RecyclerView.ViewHolder {
        private final ImageView thumb;
        private final TextView name;
        private final TextView time;
        private final CheckBox check;

        DeviceHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_file_thumb);
            name = itemView.findViewById(R.id.tv_file_name);
            time = itemView.findViewById(R.id.tv_file_time);
            check = itemView.findViewById(R.id.cb_file_selected);
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        HiCameraDevice device = devices.get(position);
        // Reset on each bind because a recycled row may come back with other settings.
        holder.thumb.setVisibility(View.VISIBLE);
        // Tying Glide to the thumbnail view makes a reused row drop its earlier load once this one
        // starts.
        Glide.with(holder.thumb).load(device.getStrUrlImg()).into(holder.thumb);
        holder.name.setText(device.getStrFileName());
        // Date and time come from two fields joined by one space.
        holder.time.setText(device.getStrNameTime() + " " + device.getStrLiveTime());
        // GONE, not INVISIBLE, so the row closes up over the box when not selecting.
        holder.check.setVisibility(selecting ? View.VISIBLE : View.GONE);
        holder.check.setChecked(device.getSelect());
        // The position is read at tap time, so it follows rows that moved since binding. It can be
        // -1 during a change.
        holder.itemView.setOnClickListener(v -> listener.onFileClick(holder.getAdapterPosition()));
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_file, parent, false));
    }
}
