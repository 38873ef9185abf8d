/* Stand-in for the MPermissions library (com.zhy.m.permission), which no registry serves: marks the method run
 * when the permissions of a request code are granted. */
package com.zhy.m.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionGrant {
    int value();
}
