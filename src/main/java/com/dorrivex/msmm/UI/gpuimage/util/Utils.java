/*
 * Reads two device identifiers: the ANDROID_ID setting, and the first IPv4 address that is not
 * loopback.
 */
package com.dorrivex.msmm.UI.gpuimage.util;

import android.content.Context;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class Utils {

    /**
     * 设备标识(ANDROID_ID)
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 本机第一个非回环 IPv4 地址，没有时返回 null
     */
    public static String getLocalIpAddress(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them and the first
            // match wins, so with several networks up the result follows that order; IPv6
            // addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces is only logged, and the method then returns null as
            // though nothing matched.
            e.printStackTrace();
        }
        return null;
    }
}
