package cn.com.jalnenor.azdome.ui.activity.domestic;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import cn.com.library.base.activity.BaseCompatActivity;

/**
 * Base of the cameras' live views: a screen that hears its video player's states.
 */
public abstract class LiveActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {
}
