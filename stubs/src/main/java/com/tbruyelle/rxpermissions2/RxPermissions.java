// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions, RxJava 2). On subscribe,
// requestEach asks the system (API 23+) for the permissions not yet granted, then emits one
// Permission per name with its state at that moment (a grant given later counts on the next call).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String name : permissions) {
                if (!isGranted(name)) {
                    missing.add(name);
                }
            }
            boolean runtime = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            if (runtime && !missing.isEmpty()) {
                activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
            List<Permission> states = new ArrayList<>();
            for (String name : permissions) {
                // This state is read before the user answers; the library emits only after the
                // reply.
                states.add(new Permission(name, isGranted(name),
                        runtime && activity.shouldShowRequestPermissionRationale(name)));
            }
            return Observable.fromIterable(states);
        });
    }

    private boolean isGranted(String name) {
        return activity.checkPermission(name, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
