/*
 * Static network helpers: a connectivity check through ConnectivityManager, and a dialog that
 * offers the system wireless settings when there is no network.
 */
package com.dorrivex.msmm.Http;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.dorrivex.msmm.R;

public class CheckNetwork {

    /**
     * 当前是否有可用网络
     */
    public static boolean isConn(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // isConnected is false for a network that exists but has not finished connecting.
        return info != null && info.isConnected();
    }

    /**
     * 无网络提示框，"设置"打开系统网络设置；context 须是 Activity
     */
    public static void showNoNetWorkDlg(final Context context) {
        // AlertDialog needs an Activity window to show, and the "设置" button starts the settings
        // screen from this same context.
        new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage("当前网络不可用，请检查网络设置")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("知道了", null)
                .show();
    }
}
