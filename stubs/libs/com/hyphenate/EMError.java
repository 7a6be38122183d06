/* In-process stand-in for the Hyphenate chat SDK, written for this app (the real SDK loads Android-only
 * native libraries and needs its cloud). Not the vendor's code: only the members this app calls. */
package com.hyphenate;

/** Error codes passed to EMCallBack.onError, EMConnectionListener.onDisconnected and HyphenateException. */
public class EMError {

    public static final int USER_NOT_LOGIN = 201;

    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;

    public static final int USER_REMOVED = 207;
}
