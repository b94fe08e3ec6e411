package com.ralvirel.app.util;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;

public class ObservableUtil {

    /**
     * Starts a request chain: each subscription gets one new, empty, mutable map and then
     * completes, so the steps that follow fill in the parameters.
     */
    public static Observable<Map<String, Object>> createMapObservable() {
        // defer makes the map per subscription, so a retry or second subscriber never gets a map
        // an earlier run filled.
        return Observable.defer(new Func0<Observable<Map<String, Object>>>() {
            @Override
            public Observable<Map<String, Object>> call() {
                return Observable.just(new HashMap<String, Object>());
            }
        });
    }
}
