// Stand-in for android.support.v4.app.ActivityCompat (support-v4): the runtime permission request
// (before API 23 permissions are granted at install, so there is nothing to ask); checkSelfPermission
// comes from ContextCompat, as in the library.
package android.support.v4.app;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Unlike support-v4, no callback below M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
