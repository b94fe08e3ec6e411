package com.ralvirel.app.listener;

import java.util.Date;

/**
 * @description:     参数变化监听器
 */

public interface ValueListener {
    /**
     * The id tells the listener which control changed, since one listener may serve several.
     */
    void onRangeChanged(int id,int min,int max,int value);
    void onTextChanged(int id,String value);
    void onItemUpdated(int id,String key,String oldValue,String value);
    void onDateChanged(int id, Date date);
}
