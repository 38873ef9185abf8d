/* Stand-in for the MPermissions library (com.zhy.m.permission), which no registry serves: the per-activity proxy
 * (class <Activity>$$PermissionProxy) that calls the activity's @PermissionGrant / @PermissionDenied methods. */
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
