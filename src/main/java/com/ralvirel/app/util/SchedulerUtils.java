package com.ralvirel.app.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulerUtils {

    /**
     * Runs upstream work on the scheduler passed to b and delivers results on the Android main
     * thread.
     */
    public static <T> Observable.Transformer<T, T> ioToMainTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.b(Schedulers.b())
                        .a(AndroidSchedulers.mainThread());
            }
        };
    }


}
