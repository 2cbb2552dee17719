/*
 * Shows a read-only list, one text row per NovaCamRecyItemBean holding its getmId value, with a
 * single view type and no click handling. The adapter keeps the caller's list object, so rows
 * change only when the caller edits that list and notifies the adapter.
 */
package app.nova.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;

import java.util.List;

public class VoiceDescribeAdapter extends RecyclerView.Adapter<VoiceDescribeAdapter.VoiceDescribeHolder> {
    private List<NovaCamRecyItemBean> voice;

    public VoiceDescribeAdapter(List<NovaCamRecyItemBean> voice) {
        this.voice = voice;
    }

    class VoiceDescribeHolder extends RecyclerView.ViewHolder {
        private TextView describeText;
        VoiceDescribeHolder(View itemView) {
            super(itemView);
            describeText = (TextView) itemView.findViewById(R.id.tv_vcd);
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor.
        return voice.size();
    }

    @Override
    public void onBindViewHolder(VoiceDescribeHolder holder, int position) {
        // Only the text is set, so reused rows carry no other state to reset.
        holder.describeText.setText(voice.get(position).getmId());
    }

    @NonNull
    @Override
    public VoiceDescribeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new VoiceDescribeHolder(
                LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_voice_control_describe, parent, false));

    }


}
