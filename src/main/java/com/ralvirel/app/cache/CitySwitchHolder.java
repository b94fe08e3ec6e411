/*
 * Holds one SwitchCityEvent for the whole process, created together with the holder on the first
 * synchronized getInstance call. Every getEvent returns that same object, so changes to it are
 * shared.
 */
package com.ralvirel.app.cache;

import com.ralvirel.app.model.SwitchCityEvent;

/**
 * 城市切换事件
 */

public class CitySwitchHolder {
    private static CitySwitchHolder instance;
    private SwitchCityEvent event;

    private CitySwitchHolder() {
        event = new SwitchCityEvent();
    }

    public synchronized static CitySwitchHolder getInstance() {
        if (instance == null) {
            instance = new CitySwitchHolder();
        }
        return instance;
    }

    public SwitchCityEvent getEvent() {
        return event;
    }
}
