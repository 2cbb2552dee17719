package cn.com.library.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.lib.base.ExitHelper;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;

import cn.com.library.global.GlobalApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: sets the layout, binds its views, then runs the hooks in the order
 * initImmersionBar, initData, initView. Back runs onBackPressedAction.
 */
public abstract class BaseCompatActivity extends AppCompatActivity {
    protected Context mContext;
    protected GlobalApplication application;
    protected ImmersionBar immersionBar;
    /** Whether finish() plays the closing animation. */
    private boolean finishFlag = true;
    private long lastClickTime;
    private final Map<String, Long> lastCalls = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        application = (GlobalApplication) getApplication();
        ExitHelper.add(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initImmersionBar();
        initData();
        initView(savedInstanceState);
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ExitHelper.remove(this);
    }

    protected abstract int getLayoutId();

    protected void initImmersionBar() {
    }

    protected void initData() {
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void initEvents() {
    }

    @Override
    public void onBackPressed() {
        onBackPressedAction();
    }

    public void onBackPressedAction() {
        super.onBackPressed();
    }

    /** True for a tap within half a second of the last one, which is then ignored. */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    /** True when this same call (from the same place) was made less than ms ago; this one then counts as the last. */
    public boolean isCalledWithin(int ms) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[2];
        String place = caller.getClassName() + ":" + caller.getLineNumber();
        long now = System.currentTimeMillis();
        Long last = lastCalls.put(place, now);
        return last != null && now - last < ms;
    }

    public void openActivity(Class<?> cls) {
        startActivity(cls, new Intent());
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        startActivity(cls, intent);
    }

    public void startActivity(Class<?> cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void setFinishFlag(boolean finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void closeActivity(boolean withAnimation) {
        setFinishFlag(withAnimation);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (finishFlag) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
