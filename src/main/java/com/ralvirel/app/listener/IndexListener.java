package com.ralvirel.app.listener;

/**
 * @description:     参数变化监听器
 */

public interface IndexListener {
    /**
     * Fired with the index of whatever changed, so one listener can serve several sources.
     */
    void onIndexChanged(int index);
}
