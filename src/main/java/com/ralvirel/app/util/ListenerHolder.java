/*
 * Holds a context, a settable listener and a Handler bound to the constructing thread's Looper, so
 * it must be created on a thread that has a Looper.
 */
package com.ralvirel.app.util;

import android.content.Context;
import android.os.Handler;

public class ListenerHolder {

    private Context context;
    private Handler handler;

    private Listener listener;

    public ListenerHolder(Context context) {
        this.context = context;
        this.handler = new Handler();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {

    }
}
