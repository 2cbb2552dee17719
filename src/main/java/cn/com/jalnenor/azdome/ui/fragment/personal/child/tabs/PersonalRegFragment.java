package cn.com.jalnenor.azdome.ui.fragment.personal.child.tabs;

import cn.com.jalnenor.azdome.R;

/** The registration page of the login and registration pager. */
public class PersonalRegFragment extends PersonalLogFragment {
    public static PersonalRegFragment newInstance() {
        return new PersonalRegFragment();
    }

    @Override
    protected int title() {
        return R.string.personal_registered;
    }
}
