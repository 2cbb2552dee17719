package app.base.common.widget.guide.binder;

import android.view.View;

/** Fills a guide page's view with its item. */
public interface GuidePageViewBinder {
    void bind(View view, Object data);
}
