// Stand-in for android.support.v4.app.FragmentActivity (support-v4). Glide 3.7 tests contexts with
// `instanceof FragmentActivity`, so the class must exist; no screen is one, so Glide takes its
// framework path.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
