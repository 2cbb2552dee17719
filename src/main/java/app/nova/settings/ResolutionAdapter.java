/*
 * Shows a single-choice list where each row's icon follows the bean's selected flag and its text
 * is the bean's getmId value. Tapping an unselected row clears every flag, sets the tapped one,
 * redraws all rows and then reports the shared list, the row's text view and the position to the
 * ResolutionSelectListener set through setListener.
 */
package app.nova.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;

import java.util.List;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionHolder> {
    private List<NovaCamRecyItemBean> res;
    private ResolutionSelectListener listener;

    public ResolutionAdapter(List<NovaCamRecyItemBean> res) {
        this.res = res;
    }

    class ResolutionHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView selectIcon;
        private TextView resolutionText;
        ResolutionHolder(View itemView) {
            super(itemView);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_Select);
            resolutionText = (TextView) itemView.findViewById(R.id.tv_Resolution);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_relat);
        }
    }

    /**
     * Tapping the row already selected returns early with no redraw or callback. Example: flags
     * false, true, false and a tap on position 2 leave only position 2 true.
     */
    private void onItemSelected(int position, ResolutionHolder holder, View v) {
        if (res.get(position).isSelected()) {
            return;
        }

        for (NovaCamRecyItemBean item : res) {
            item.setSelected(false);
        }

        res.get(position).setSelected(true);
        notifyDataSetChanged();
        // The listener runs after the flags change, so the list it receives already holds the new
        // choice.
        listener.onResolutionSelected(res, holder.resolutionText, position);
    }


    @NonNull
    @Override
    public ResolutionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ResolutionHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    public void setListener(ResolutionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return res.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ResolutionHolder holder, int position) {

        // Set on every bind so a recycled row takes this bean's flag rather than the previous
        // row's.
        holder.selectIcon.setSelected(res.get(position).isSelected());
        holder.resolutionText.setText(res.get(position).getmId());

        holder.itemLayout.setOnClickListener(v -> onItemSelected(position, holder, v));
    }

    public interface ResolutionSelectListener {
        void onResolutionSelected(List<NovaCamRecyItemBean> res, View resTextView, int pos);

    }
}
