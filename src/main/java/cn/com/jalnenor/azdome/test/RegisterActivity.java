package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.jalnenor.azdome.R;
import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;
import cn.com.library.base.activity.BaseCompatActivity;

/**
 * A trial registration screen: phone, code, two passwords. The code button counts down; no file
 * names where a registration is sent, so the commit button sends nothing, and an answer handed in
 * (RegisterPhoneConsumer) ends the screen.
 */
public class RegisterActivity extends BaseCompatActivity {
    EditText mPhoneView;
    EditText mRegister;
    EditText mPasswordView1;
    EditText mPasswordView2;
    CountdownView mCountdownView;
    Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    public void onClick(View view) {
        if (view == mCountdownView) {
            mCountdownView.start();
        }
    }

    public void handleResponse(ApiPhoneModel response) {
        finish();
    }
}
