/*
 * Routes RxJava Observer events to two hooks: each onNext item goes to handleResult and an onError
 * failure to handleError, while subscription and completion are ignored.
 */
package app.net.http;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 回调中抛出的异常会被捕获并打印，不会继续向外抛出
 */
public abstract class CallbackObserver<T> implements Observer<T> {
    /**
     * Empty, so the Disposable is dropped here; cancelling depends on the subscriber, as in
     * CameraRequester.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        try {
            handleResult(t);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e) {
        try {
            handleError(e);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onComplete() {

    }


    protected abstract void handleError(Throwable e);


    protected abstract void handleResult(T t);


}
