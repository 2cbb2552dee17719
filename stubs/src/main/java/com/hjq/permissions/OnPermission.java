/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry serves: the request's result.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** The granted permissions; all is true when every requested one is granted. */
    void hasPermission(List<String> granted, boolean all);

    /** The denied permissions; never is true when the user chose not to be asked again. */
    void noPermission(List<String> denied, boolean never);
}
