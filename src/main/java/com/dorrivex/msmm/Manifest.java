/*
 * Holds permission name constants: the platform flashlight permission and one under this app's own
 * package namespace.
 */
package com.dorrivex.msmm;

public final class Manifest {
    public static final class permission {
        public static final String FLASHLIGHT="android.permission.FLASHLIGHT";
        public static final String JPUSH_MESSAGE="com.dorrivex.msmm.permission.JPUSH_MESSAGE";
    }
}
