/*
 * Subclasses supply getLayoutId and may override the hooks. View binding is done before any hook
 * runs, so bound fields are ready in all three. The activity field is set in onAttach and used by
 * startActivity, so these helpers work only while the fragment is attached.
 */
package cn.com.library.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;

/**
 * Base of the app's fragments: inflates the layout, binds its views, then runs the hooks in the
 * order initImmersionBar, initData, initView.
 */
public abstract class BaseCompatFragment extends Fragment {
    protected Activity activity;
    protected Context mContext;
    protected ImmersionBar immersionBar;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is hosted by an activity.
        activity = (Activity) context;
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initImmersionBar();
        initData();
        initView(view, savedInstanceState);
    }

    public abstract int getLayoutId();

    protected void initImmersionBar() {
    }

    public void initData() {
    }

    public void initView(View view, Bundle savedInstanceState) {
    }

    public void openActivity(Class<?> cls) {
        startActivity(cls, new Intent());
    }

    public void startActivity(Class<?> cls, Intent intent) {
        // Uses the activity kept in onAttach as the intent's package context.
        intent.setClass(activity, cls);
        startActivity(intent);
    }
}
