/*
 * Collects Bitmaps in arrival order and shows each in its own image row. addBitmap appends and
 * redraws every row, getThumbCount returns the same count as getItemCount, and the list starts
 * empty with no way to remove entries.
 */
package app.video.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.lib.main.module.utils.screen.ScreenMetrics;

import cn.com.jalnenor.azdome.R;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {
    private LayoutInflater inflater;
    private List<Bitmap> bitmaps = new ArrayList<>();

    public ThumbnailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    class ThumbnailHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        ThumbnailHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.thumb);
            // The layout must place the thumb ImageView inside a LinearLayout for this cast to
            // hold.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
            // Each thumbnail is a tenth of ScreenMetrics.screenWidth by integer division, so 1080
            // gives 108 and 1085 also gives 108.
            param.width = ScreenMetrics.screenWidth / 10;
            thumbView.setLayoutParams(param);
        }
    }

    @NonNull
    @Override
    public ThumbnailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThumbnailHolder(inflater.inflate(R.layout.video_thumb_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    // 添加单个 Bitmap，并通知界面更新
    public void addBitmap(Bitmap bitmap) {
        bitmaps.add(bitmap);
        // A full refresh rebinds every existing thumbnail, not only the new one.
        notifyDataSetChanged();  // 通知数据变化，刷新界面
    }

    // 获取当前缩略图数量
    public int getThumbCount() {
        return bitmaps.size();
    }


    @Override
    public void onBindViewHolder(@NonNull ThumbnailHolder holder, int position) {
        // The bitmap is shown as given; this adapter neither scales nor recycles it.
        holder.thumbView.setImageBitmap(bitmaps.get(position));
    }
}
