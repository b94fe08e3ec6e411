// Stand-in for com.bigkoo.pickerview.listener.CustomListener (Android-PickerView): receives the
// picker's inflated custom layout so the app can wire its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
