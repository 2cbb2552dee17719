/*
 * Adapts an RxJava Consumer to RegisterActivity: each item is cast to ApiPhoneModel and passed to
 * handleResponse, so any other item type throws ClassCastException.
 */
package cn.com.jalnenor.azdome.test;

import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;

import io.reactivex.functions.Consumer;

public final class RegisterPhoneConsumer implements Consumer {
    public final RegisterActivity activity;

    public RegisterPhoneConsumer(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object response) {
        this.activity.handleResponse((ApiPhoneModel)response);
    }
}
