package cn.com.jalnenor.azdome.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A label with a picture beside it (top or left); selected marks an open drop-down.
 */
public class TextImageView extends AppCompatTextView {

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableTop(TextImageView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setDrawableLeft(TextImageView view, int resId) {
        view.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setArrowState(Context context, TextImageView view, boolean open) {
        view.setSelected(open);
    }

    /** Lets go of the pictures. */
    public void recycle() {
        setCompoundDrawables(null, null, null, null);
    }
}
