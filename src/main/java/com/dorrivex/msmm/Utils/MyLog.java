/*
 * Gates Android logging behind one static switch, so nothing is written until GLOBAL is set to
 * true. The one-argument forms log under the shared TAG.
 */
package com.dorrivex.msmm.Utils;

import android.util.Log;

public class MyLog {

    public static boolean GLOBAL = false ;
    public static String TAG = "sampleapp";

    public static void d(String tag,String msg){
        if(GLOBAL) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag,String msg){
        if(GLOBAL) {
            Log.e(tag, msg);
        }
    }

    public static void d(String msg){
        if(GLOBAL) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg){
        if(GLOBAL) {
            Log.e(TAG, msg);
        }
    }
}
