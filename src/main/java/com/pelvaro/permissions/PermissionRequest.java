/*
 * A PermissionCallbacks that also names the permissions it asks for.
 */
package com.pelvaro.permissions;

public interface PermissionRequest extends PermissionCallbacks {
    public String[] getPermissions();
}
