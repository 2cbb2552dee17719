/*
 * Stand-in for the DKVideoPlayer fork (com.dueeeke), which no registry serves: the controls laid
 * over a video view. It keeps whether the cut button is offered.
 */
package com.dueeeke.videocontroller;

import android.content.Context;
import android.widget.FrameLayout;

public class StandardVideoController extends FrameLayout {
    private boolean videoEdit;

    public StandardVideoController(Context context) {
        super(context);
    }

    public void setVideoEdit(boolean videoEdit) {
        this.videoEdit = videoEdit;
    }

}
