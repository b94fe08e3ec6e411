/*
 * Callback contract that receives an int position whenever it changes.
 */
package com.ralvirel.app.listener;

public interface PositionListener {
    void onPositionChanged(int position);
}
