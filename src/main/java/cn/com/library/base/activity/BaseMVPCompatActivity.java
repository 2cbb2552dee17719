package cn.com.library.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.mvp.BasePresenter;

/**
 * A screen with a presenter: initPresenter makes it, and it is attached before the views are set
 * up (initView may use it) and detached when the screen goes.
 */
public abstract class BaseMVPCompatActivity<P extends BasePresenter> extends BaseCompatActivity {
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = (P) initPresenter();
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    public abstract BasePresenter initPresenter();
}
