/*
 * Backs a RecyclerView of camera media grouped under date headers, all drawn from one list of
 * JlCameraDevice entries in which isTime() marks a header row. getItemViewType and
 * onCreateViewHolder turn that flag into a header holder or a media holder, and onBindViewHolder
 * fills it. A media row gets its cached thumbnail, or a background ThumbnailTask when no thumbnail
 * is cached, plus badges driven by the shared selectionMode flag and allowedTypes. Clicks on media
 * rows go through onMediaClicked to the MediaClickListener, so setListener must be called before
 * the first click.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.base.tools.StorageUtil;
import app.task.thumbnail.ThumbnailTask;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.JlCameraPhotosActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CameraAdapter extends RecyclerView.Adapter<CameraAdapter.CameraViewHolder> {

    private Context context;
    private List<JlCameraDevice> devices;
    /**
     * Matched by substring against the two live-type constants to decide whether the live badge
     * shows on every media row.
     */
    private String allowedTypes;
    private MediaClickListener listener;
    /**
     * Read on every bind; change it only through setSelectionMode so the visible rows are redrawn.
     */
    private boolean selectionMode;

    public CameraAdapter( Context context, List<JlCameraDevice> devices, String allowedTypes ) {
        new Handler();
        this.context = context;
        // The list is kept by reference, so adding or removing entries from outside needs a
        // matching notify call on this adapter.
        this.devices = devices;
        this.allowedTypes = allowedTypes;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder( CameraViewHolder holder, int position ) {
        JlCameraDevice item = devices.get( position );

        // Header rows only set their title text, because TimeViewHolder finds no other view and
        // gets no click listener.
        if( devices.get( position ).isTime() ) {
            holder.titleText.setText( devices.get( position ).getStrNameTime() );
        } else {
            // A strType of 0 skips thumbnail loading, leaving whatever image the recycled holder
            // last showed.
            if( item.getStrType() != 0 ) {
                // The cache check uses the name from getStrUrlImg, while the Glide branch builds
                // its path from the file name with ".MOV" replaced by ".jpg"; e.g. a file "A.MOV"
                // is loaded from cacheDir + "/A.jpg".
                File imgFile = new File( StorageUtil.cacheDir + "/" + item.getStrUrlImg() );
                if( !imgFile.exists() ) {
                    // thumbnail not cached yet: extract it in the background
                    Log.d( "thumb", "------------" );
                    // The task gets the source path and the cache image name, and is handed the
                    // holder's ImageView to draw into once it finishes.
                    new ThumbnailTask( context, holder.thumbnail ).execute( item.getStrUrlPath(), item.getStrUrlImg() );
                    Log.d( "thumb path", item.getStrUrlPath() );
                    Log.d( "thumb img", item.getStrUrlImg() );
                } else {
                    // The placeholder doubles as the error image, and full disk caching plus high
                    // priority keep scrolling through already extracted thumbnails cheap.
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder( R.mipmap.ic_placeholder )
                            .error( R.mipmap.ic_placeholder )
                            .skipMemoryCache( false )
                            .diskCacheStrategy( DiskCacheStrategy.ALL )
                            .priority( Priority.HIGH );
                    Glide.with( context )
                            .load( StorageUtil.cacheDir + "/" + item.getStrFileName().replace( ".MOV", ".jpg" ) )
                            .apply( options )
                            .thumbnail( 0.2f )
                            .into( holder.thumbnail );
                }
            }

            // These badges are reset on every bind because holders are recycled between rows.
            holder.videoLockIcon.setVisibility( View.GONE );
            holder.videoIcon.setVisibility( View.GONE );
            holder.hiLiveIcon.setVisibility( allowedTypes.contains( AppConstants.LiveTypes.PRIMARY ) || allowedTypes.contains( AppConstants.LiveTypes.SECONDARY ) ? View.VISIBLE : View.GONE );
            holder.liveTimeText.setVisibility( View.GONE );
            if( !selectionMode ) {
                holder.selectedIcon.setVisibility( View.GONE );
                holder.repText.setVisibility( View.GONE );
            } else {
                holder.selectedIcon.setVisibility( View.VISIBLE );
                holder.hiIcon.setVisibility( View.GONE );
                // A resource id of 0 clears the image, so unselected items show no check mark.
                holder.selectedIcon.setImageResource( item.isSelect() ? R.mipmap.devices_selected : 0 );

                // mark files that were already downloaded to the phone
                switch ( ((JlCameraPhotosActivity) context).getCurrentFragmentName() ) {
                    case "CameraFragment":
                        holder.repText.setVisibility( StorageUtil.fileExists( StorageUtil.downloadDir( "Photo" ) + item.getStrFileName() ) ? View.VISIBLE : View.GONE );
                        break;
                    case "VideoFragment":
                        holder.repText.setVisibility( StorageUtil.fileExists( StorageUtil.downloadDir( "Movie" ) + item.getStrFileName() ) ? View.VISIBLE : View.GONE );
                        break;
                    case "EmergencyFragment":
                        holder.repText.setVisibility( StorageUtil.fileExists( StorageUtil.downloadDir( "Ro" ) + item.getStrFileName() ) ? View.VISIBLE : View.GONE );
                        break;
                }
            }

            // Set on every bind so the lambda captures the current holder; the position is read at
            // click time through getAdapterPosition.
            holder.itemView.setOnClickListener( (v) -> onMediaClicked( holder, v ) );
        }
    }

    @Override
    public void onBindViewHolder( @NonNull CameraViewHolder holder, int position, @NonNull List<Object> payloads ) {
        // Payloads are ignored; both branches do the same full rebind.
        if( payloads.isEmpty() ) {
            onBindViewHolder( holder, position );
        } else {
            onBindViewHolder( holder, position );
        }
    }

    @Override
    public CameraViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        CameraViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from( context );

        // Type 1 uses a separate layout for media cells; any other type yields null, so
        // getItemViewType must only return 0 or 1.
        switch ( viewType ) {
            case 0:
                viewHolder = new TimeViewHolder( inflater.inflate( R.layout.item_recycler_camera_title, parent, false ) );
                break;
            case 1:
                viewHolder = new MediaViewHolder( inflater.inflate( R.layout.item_recycler_camera_title_, parent, false ) );
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    private void onMediaClicked( CameraViewHolder viewHolder, View view ) {
        // Passes the whole devices list rather than one item, so the listener indexes it by the
        // given position, which is NO_POSITION if the row is being removed.
        listener.onMediaClicked( viewHolder.getAdapterPosition(), devices, viewHolder.thumbnail, viewHolder.videoIcon );
    }

    public void setSelectionMode( Boolean selectionMode ) {
        this.selectionMode = selectionMode;
        // The flag changes the look of every media row, so all rows are rebound.
        notifyDataSetChanged();
    }

    public void setListener( MediaClickListener listener ) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    // 0: date header, 1: media item
    @Override
    public int getItemViewType( int position ) {
        if( devices.get( position ).isTime() )
            return 0;
        else
            return 1;
    }

    public List<JlCameraDevice> getDevices() {
        // Creates an empty list on first access if none was given and keeps it as the backing
        // list.
        if( devices == null )
            devices = new ArrayList<>();

        return devices;
    }

    /**
     * Holds every view field any row might use; each subclass fills only those in its layout, and
     * the rest stay null.
     */
    public class CameraViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView repText;
        TextView liveTimeText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        ImageView hiLiveIcon;
        ImageView hiIcon;
        ImageView videoLockIcon;

        CameraViewHolder( View itemView ) {
            super( itemView );
        }
    }

    public class MediaViewHolder extends CameraViewHolder {
        MediaViewHolder( View view ) {
            super( view );
            thumbnail = view.findViewById( R.id.iv_item_image );
            videoIcon = view.findViewById( R.id.gallery_video );
            selectedIcon = view.findViewById( R.id.gallery_selected );
            repText = view.findViewById( R.id.gallery_rep );
            liveTimeText = view.findViewById( R.id.gallery_hi_live_time );
            hiIcon = view.findViewById( R.id.gallery_hi );
            hiLiveIcon = view.findViewById( R.id.gallery_hi_live );
            videoLockIcon = view.findViewById( R.id.gallery_video_lock );
        }
    }

    public class TimeViewHolder extends CameraViewHolder {
        TimeViewHolder( View view ) {
            super( view );
            titleText = view.findViewById( R.id.item_title_time );
        }
    }

    public interface MediaClickListener {
        void onMediaClicked( int position, List<?> collection, ImageView thumbnail, ImageView videoIcon );
    }
}
