/* Stand-in for XXPermissions (com.hjq.permissions, not served on Maven Central): the result of a
 * request; all says whether every asked permission was granted, never whether a denied one can no
 * longer be asked for. */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
