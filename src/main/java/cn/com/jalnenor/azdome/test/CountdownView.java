package cn.com.jalnenor.azdome.test;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/** A button that, once started, shows the seconds left and cannot be pressed until they run out. */
public class CountdownView extends AppCompatTextView {
    private static final int SECONDS = 60;
    private CharSequence label;
    private int left;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        label = getText();
        left = SECONDS;
        setEnabled(false);
        tick();
    }

    private void tick() {
        if (left == 0) {
            setText(label);
            setEnabled(true);
            return;
        }
        setText(String.format(Locale.US, "%d s", left--));
        postDelayed(this::tick, 1000);
    }
}
