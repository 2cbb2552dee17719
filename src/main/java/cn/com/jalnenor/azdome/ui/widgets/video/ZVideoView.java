package cn.com.jalnenor.azdome.ui.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/** The trimming screen's player; its size is set from the video's once it is prepared. */
public class ZVideoView extends VideoView {
    public ZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
