/*
 * Single shared event bus: a serialized publish subject carries the events, and toObservable gives
 * each caller only the events that are instances of the class it asks for.
 */
package com.ralvirel.app.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {

    /**
     * Volatile lets the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile RxBus instance;

    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    // 按事件类型取出总线上的事件流
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType);
    }

}
