/*
 * Single-choice picker over ResolutionBean entries, with the same binding and click rules as
 * ResolutionPickerAdapter but its own holder and ResolutionListener types. Each row shows its
 * bean's label and selected state. A click on an unselected row clears all flags, selects that
 * bean, redraws every row and reports to the listener, which must be set first.
 */
package app.ui.resolution;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;

import java.util.List;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionViewHolder> {

    /**
     * Stored by reference; selection flags are written into the caller's beans.
     */
    private List<ResolutionBean> resolutionArr;
    private ResolutionListener listener;

    public ResolutionAdapter( List<ResolutionBean> resolutionArray ) {
        this.resolutionArr = resolutionArray;
    }

    @Override
    public ResolutionViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_resolution, parent, false );
        return new ResolutionViewHolder( view );
    }

    @Override
    public void onBindViewHolder( ResolutionViewHolder holder, final int position ) {
        holder.selectView.setSelected( resolutionArr.get( position ).isSelected() );
        holder.resolutionText.setText( resolutionArr.get( position ).getResolutionText() );
        // The captured position stays valid because any selection change rebinds all rows.
        holder.itemLayout.setOnClickListener( (v) -> onResolutionClicked( position, holder, v ) );
    }

    private void onResolutionClicked( int position, ResolutionViewHolder holder, View v ) {
        if( resolutionArr.get( position ).isSelected() ) {
            // Clicking the row that is already selected changes nothing and skips the listener.
            return;
        }

        // single choice: clear every entry, then mark the clicked one
        for( ResolutionBean bean : resolutionArr ) bean.setSelected( false );
        resolutionArr.get( position ).setSelected( true );
        notifyDataSetChanged();

        // The label view is passed so the listener can use it directly.
        listener.onResolutionSelected( resolutionArr, holder.resolutionText, position );
    }

    public void setListener( ResolutionListener resolutionListener ) {
        this.listener = resolutionListener;
    }

    @Override
    public int getItemCount() {
        return resolutionArr.size();
    }

    class ResolutionViewHolder extends RecyclerView.ViewHolder {
        private TextView resolutionText;
        private ImageView selectView;
        private RelativeLayout itemLayout;

        ResolutionViewHolder( final View itemView ) {
            super( itemView );
            selectView = itemView.findViewById( R.id.iv_Select );
            resolutionText = itemView.findViewById( R.id.tv_Resolution );
            itemLayout = itemView.findViewById( R.id.item_relat );
        }
    }

    public interface ResolutionListener {
        void onResolutionSelected( List<ResolutionBean> resolution, View value, int position );
    }
}
