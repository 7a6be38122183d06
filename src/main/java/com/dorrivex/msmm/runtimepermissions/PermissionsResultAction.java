/*
 * Tracks the outcome of one permission request. Registered names are removed as results arrive; a
 * denial calls onDenied, and a grant that empties the set calls onGranted.
 */
package com.dorrivex.msmm.runtimepermissions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 权限申请结果：全部通过时 onGranted，某个被拒绝时 onDenied(该权限)
 */
public abstract class PermissionsResultAction {

    private final Set<String> mPermissions = new HashSet<String>(1);

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    /**
     * 登记还在等结果的权限
     */
    synchronized final void registerPermissions(String[] perms) {
        Collections.addAll(mPermissions, perms);
    }

    /**
     * 收到一个权限的结果，等的权限全部通过后回调 onGranted
     */
    synchronized final void onResult(String permission, Permissions result) {
        mPermissions.remove(permission);
        // With A and B registered, a grant for A leaves B and fires nothing; a grant for B then
        // empties the set and fires onGranted.
        if (result == Permissions.DENIED) {
            onDenied(permission);
        } else if (mPermissions.isEmpty()) {
            onGranted();
        }
    }
}
