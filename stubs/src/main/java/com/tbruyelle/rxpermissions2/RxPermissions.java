/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry serves: emits true
 * once every requested permission is granted, false otherwise. The request itself goes through
 * the XXPermissions stand-in, which asks Android.
 */
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> XXPermissions.with(activity).permission(permissions).request(new OnPermission() {
            @Override
            public void hasPermission(List<String> granted, boolean all) {
                if (all) {
                    emitter.onNext(true);
                    emitter.onComplete();
                }
            }

            @Override
            public void noPermission(List<String> denied, boolean never) {
                emitter.onNext(false);
                emitter.onComplete();
            }
        }));
    }
}
