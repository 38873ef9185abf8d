/* Stand-in for the MPermissions library (com.zhy.m.permission), which no registry serves: asks for runtime
 * permissions and reports the outcome through the activity's generated <Activity>$$PermissionProxy class. */
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MPermissions {

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        PermissionProxy<Activity> proxy = findProxy(activity);
        if (denied.isEmpty()) {
            proxy.grant(activity, requestCode);
            return;
        }
        if (proxy.needShowRationale(requestCode)) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    proxy.rationale(activity, requestCode);
                    return;
                }
            }
        }
        ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        PermissionProxy<Activity> proxy = findProxy(activity);
        // An interrupted request comes back with no results: it counts as denied.
        if (grantResults.length == 0) {
            proxy.denied(activity, requestCode);
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                proxy.denied(activity, requestCode);
                return;
            }
        }
        proxy.grant(activity, requestCode);
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Activity> findProxy(Activity activity) {
        String name = activity.getClass().getName() + "$$PermissionProxy";
        try {
            return (PermissionProxy<Activity>) Class.forName(name).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("No permission proxy " + name, e);
        }
    }
}
