/*
 * Shows a tab page whose only content is the title from title(); a subclass changes the page by
 * overriding title().
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child.tabs;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.jalnenor.azdome.R;
import cn.com.library.base.fragment.BaseCompatFragment;

/** The login page of the login and registration pager. */
public class PersonalLogFragment extends BaseCompatFragment {
    public static PersonalLogFragment newInstance() {
        return new PersonalLogFragment();
    }

    /** The page's title. */
    protected int title() {
        // The registration page overrides this. initView sets the string as the page's text.
        return R.string.personal_login;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_tab;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.tv_personal_tab)).setText(title());
    }
}
