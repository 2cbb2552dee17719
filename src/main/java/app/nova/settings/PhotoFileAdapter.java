/*
 * A RecyclerView adapter that shows camera files, one item_camera_file row each. It owns its list,
 * which setFiles replaces and getFiles hands out as is. A selecting flag decides whether each
 * row's check box shows. A tap on a row passes the row's current position to the listener, which
 * decides what to do.
 */
package app.nova.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.core.data.util.SizeFormatter;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.CalveRelFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's files of one album tab: name, time and size, with a check box while selecting.
 * getFiles() is the list itself, so the presenters remove from it and notify.
 */
public class PhotoFileAdapter extends RecyclerView.Adapter<PhotoFileAdapter.FileHolder> {
    public interface OnFileClickListener {
        void onFileClick(int position);
    }

    /**
     * setFiles copies into this list, so later changes to the caller's list do not show here.
     */
    private final List<CalveRelFile> files = new ArrayList<>();
    private final OnFileClickListener listener;
    /**
     * Starts false, so rows first appear without check boxes.
     */
    private boolean selecting;

    public PhotoFileAdapter(OnFileClickListener listener) {
        this.listener = listener;
    }

    public List<CalveRelFile> getFiles() {
        return files;
    }

    public void setFiles(List<CalveRelFile> list) {
        files.clear();
        files.addAll(list);
        notifyDataSetChanged();
    }

    /** Leaving selection clears every check. */
    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
        // Only leaving selection clears the checks, so entering it keeps any checks made earlier.
        if (!selecting) {
            for (CalveRelFile file : files) {
                file.setSelected(false);
            }
        }
        // Every row is rebound so that each check box shows or hides.
        notifyDataSetChanged();
    }

    public boolean isSelecting() {
        return selecting;
    }

    class FileHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView time;
        private final TextView size;
        private final CheckBox check;

        FileHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_file_name);
            time = itemView.findViewById(R.id.tv_file_time);
            size = itemView.findViewById(R.id.tv_file_size);
            check = itemView.findViewById(R.id.cb_file_selected);
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FileHolder holder, int position) {
        CalveRelFile file = files.get(position);
        holder.name.setText(file.getName());
        holder.time.setText(file.getTime());
        holder.size.setText(SizeFormatter.format(file.getSize()));
        // GONE rather than INVISIBLE, so the row closes up over the box when not selecting.
        holder.check.setVisibility(selecting ? View.VISIBLE : View.GONE);
        holder.check.setChecked(file.isSelected());
        // The position is read at tap time, not bind time, so it stays right after rows move. It
        // can be NO_POSITION (-1) during a change.
        holder.itemView.setOnClickListener(v -> listener.onFileClick(holder.getAdapterPosition()));
    }

    @NonNull
    @Override
    public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_file, parent, false));
    }
}
