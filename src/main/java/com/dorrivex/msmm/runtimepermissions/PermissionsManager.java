/*
 * Singleton that asks the user, in one system dialog, for the manifest-declared permissions not
 * yet granted, and routes the answers to a single waiting PermissionsResultAction. The request
 * method registers every declared name with the action, reports the granted ones at once and
 * stores the action. The Activity must then pass its onRequestPermissionsResult arguments to
 * notifyPermissionsChange.
 */
package com.dorrivex.msmm.runtimepermissions;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：申请清单里声明、但还没授予的权限
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;
    private static PermissionsManager mInstance;
    /**
     * Only one action waits at a time; a later request that needs the dialog replaces it.
     */
    private PermissionsResultAction mPendingAction;

    public static synchronized PermissionsManager getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionsManager();
        }
        return mInstance;
    }

    /**
     * 已授予的权限立即交给 action；还没授予的一次向用户申请，用户的回答由 Activity 交给 notifyPermissionsChange
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        String[] perms = getManifestPermissions(activity);
        // Registering before the checks lets each immediate GRANTED result remove its name. If
        // every permission is already granted, the last onResult fires onGranted.
        action.registerPermissions(perms);
        List<String> permsToRequest = new ArrayList<String>();
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) == PackageManager.PERMISSION_GRANTED) {
                action.onResult(perm, Permissions.GRANTED);
            } else {
                permsToRequest.add(perm);
            }
        }
        // With nothing declared no onResult call happens, so onGranted has to be called directly.
        if (perms.length == 0) {
            action.onGranted();
        } else if (!permsToRequest.isEmpty()) {
            mPendingAction = action;
            ActivityCompat.requestPermissions(activity, permsToRequest.toArray(new String[permsToRequest.size()]), REQUEST_CODE);
        }
    }

    /**
     * Activity 的 onRequestPermissionsResult 调用：把用户的回答交给等结果的 action，遇到拒绝即停
     */
    public synchronized void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        PermissionsResultAction action = mPendingAction;
        // 空的回答是申请被打断(系统同时只问一组)，action 继续等
        if (permissions.length > 0) mPendingAction = null;
        // For example, if C is answered granted and then D denied, C is reported, D triggers
        // onDenied, and nothing after D in the arrays is reported.
        for (int i = 0; action != null && i < permissions.length; i++) {
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            action.onResult(permissions[i], granted ? Permissions.GRANTED : Permissions.DENIED);
            if (!granted) break;
        }
    }

    private String[] getManifestPermissions(Activity activity) {
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                return packageInfo.requestedPermissions;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new String[0];
    }
}
