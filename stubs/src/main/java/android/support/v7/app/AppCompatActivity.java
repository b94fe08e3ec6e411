// Stand-in for android.support.v7.app.AppCompatActivity (appcompat-v7), which no registry serves.
// It is the base of rxlifecycle-components' RxAppCompatActivity. It extends the framework Activity
// (not FragmentActivity), so screens host fragments through getFragmentManager() and Glide 3.7
// takes its framework path.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
