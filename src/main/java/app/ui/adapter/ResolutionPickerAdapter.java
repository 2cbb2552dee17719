/*
 * Shows a single-choice list of ResolutionBean entries, each row bound to its bean's selected flag
 * and label. Clicking an unselected row clears every bean's flag, sets the clicked one, redraws
 * all rows and reports the choice to the ResolutionPickerListener, which must be set before the
 * first click. Clicking the selected row does nothing.
 */
package app.ui.adapter;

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

public class ResolutionPickerAdapter extends RecyclerView.Adapter<ResolutionPickerAdapter.ResolutionPickerViewHolder> {

    /**
     * The caller's list is stored by reference and its beans are changed in place, so the caller
     * sees each new selection.
     */
    private List<ResolutionBean> resolutionArr;
    private ResolutionPickerListener listener;

    public ResolutionPickerAdapter( List<ResolutionBean> resolutionArray ) {
        this.resolutionArr = resolutionArray;
    }

    @Override
    public ResolutionPickerViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_resolution, parent, false );
        return new ResolutionPickerViewHolder( view );
    }

    @Override
    public void onBindViewHolder( ResolutionPickerViewHolder holder, final int position ) {
        holder.selectView.setSelected( resolutionArr.get( position ).isSelected() );
        holder.resolutionText.setText( resolutionArr.get( position ).getResolutionText() );
        // The position is captured at bind time; it stays correct because every selection change
        // triggers a full rebind.
        holder.itemLayout.setOnClickListener( (v) -> onResolutionClicked( position, holder, v ) );
    }

    private void onResolutionClicked( int position, ResolutionPickerViewHolder holder, View v ) {
        if( resolutionArr.get( position ).isSelected() ) {
            // Reselecting the current choice neither redraws nor notifies the listener.
            return;
        }

        // single choice: clear every entry, then mark the clicked one
        for( ResolutionBean bean : resolutionArr ) bean.setSelected( false );
        resolutionArr.get( position ).setSelected( true );
        notifyDataSetChanged();

        // Passes the row's text view along with the list, so the listener can read or restyle the
        // label.
        listener.onResolutionSelected( resolutionArr, holder.resolutionText, position );
    }

    public void setListener( ResolutionPickerListener resolutionListener ) {
        this.listener = resolutionListener;
    }

    @Override
    public int getItemCount() {
        return resolutionArr.size();
    }


    class ResolutionPickerViewHolder extends RecyclerView.ViewHolder {
        private TextView resolutionText;
        private ImageView selectView;
        private RelativeLayout itemLayout;

        ResolutionPickerViewHolder( final View itemView ) {
            super( itemView );
            selectView = itemView.findViewById( R.id.iv_Select );
            resolutionText = itemView.findViewById( R.id.tv_Resolution );
            itemLayout = itemView.findViewById( R.id.item_relat );
        }
    }

    public interface ResolutionPickerListener {
        void onResolutionSelected( List<ResolutionBean> resolution, View value, int position );
    }
}
