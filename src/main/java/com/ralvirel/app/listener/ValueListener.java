/*
 * Callback contract for four kinds of change: three option ints, a text value, a
 * province/city/area triple and a date, each with an int id first.
 */
package com.ralvirel.app.listener;

import java.util.Date;

/**
 * @description:     参数变化监听器
 */

public interface ValueListener {
    void onRangeChanged(int id,int option1,int option2,int option3);
    void onTextChanged(int id,String value);
    void onItemUpdated(int id,String province,String city,String area);
    void onDateChanged(int id, Date date);
}
