/*
 * A ViewPager adapter that builds one ImageView per camera photo when its page is needed, and
 * fills it through Glide from the photo's URL path. Each page's key is the view itself, which
 * instantiateItem adds and destroyItem removes.
 */
package app.ui.browse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import com.bumptech.glide.Glide;

import java.util.List;

/** One page a camera photo, loaded from the camera. */
public class ImageBrowseAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Held by reference, not copied, so changes show only after notifyDataSetChanged is called on
     * this adapter.
     */
    private final List<MstarCameraDevice> photos;

    public ImageBrowseAdapter(Context context, List<MstarCameraDevice> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // The load starts again each time the pager recreates this page.
        Glide.with(context).load(photos.get(position).getStrUrlPath()).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
