// Stand-in for android.support.v7.widget.Toolbar (appcompat-v7): a bar that lays out the views the
// layout puts in it (the app only binds it and shows its own title view inside).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
