/*
 * Each posted event travels as a pair of code and object through one shared subject. register
 * gives each annotated one-parameter method its own filtered subscription. These are kept per
 * subscriber so that unregister can dispose of them all together. Events posted while no matching
 * method is registered are lost, since the subject replays nothing.
 */
package cn.com.library.rxbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: post(code, event) reaches, on the main thread, each registered object's
 * {@link RxBusSubscribe} methods with that code whose parameter accepts the event.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    /**
     * Serialized so that post may be called from any thread.
     */
    private final Subject<Object[]> bus = PublishSubject.<Object[]>create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        // Drops any earlier subscriptions, so registering the same object twice does not deliver
        // each event twice.
        unregister(subscriber);
        CompositeDisposable disposables = new CompositeDisposable();
        List<Method> methods = new ArrayList<>();
        // Walks up through the superclasses, so annotated methods declared in a parent, private
        // ones included, are found too.
        for (Class<?> type = subscriber.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            methods.addAll(Arrays.asList(type.getDeclaredMethods()));
        }
        for (Method method : methods) {
            RxBusSubscribe subscribe = method.getAnnotation(RxBusSubscribe.class);
            if (subscribe == null || method.getParameterTypes().length != 1) {
                continue;
            }
            method.setAccessible(true);
            Class<?> type = method.getParameterTypes()[0];
            // A null event reaches no method, since isInstance is false for null.
            disposables.add(bus.filter(e -> (Integer) e[0] == subscribe.code() && type.isInstance(e[1]))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(e -> deliver(method, subscriber, e[1])));
        }
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private static void deliver(Method method, Object subscriber, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void post(int code, Object event) {
        bus.onNext(new Object[]{code, event});
    }
}
