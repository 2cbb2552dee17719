/*
 * Stand-in for the DKVideoPlayer fork (com.dueeeke), which no registry serves: the controls laid
 * over a video view. Where cutting is offered it shows a "Cut" button, which marks the playing
 * time on its video view.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;

public class StandardVideoController extends FrameLayout {
    private final TextView cut;
    private IjkVideoView videoView;

    public StandardVideoController(Context context) {
        super(context);
        cut = new TextView(context);
        cut.setText("Cut");
        cut.setTextColor(Color.WHITE);
        cut.setPadding(24, 24, 24, 24);
        cut.setVisibility(GONE);
        cut.setOnClickListener(v -> videoView.markEdit());
        addView(cut, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    public void setVideoEdit(boolean videoEdit) {
        cut.setVisibility(videoEdit ? VISIBLE : GONE);
    }

    /** The view these controls lie over. */
    public void setVideoView(IjkVideoView videoView) {
        this.videoView = videoView;
    }
}
