package com.lm.lastroll.se.utils.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. Subscribers only get events posted after they subscribe.
 */
public class RxBus {

    private static volatile RxBus mInstance;

    private final Subject<Object, Object> mBus;

    private RxBus() {
        // Serialized so post can be called from any thread.
        mBus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getInstance() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * @return the events of the given type
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }
}
