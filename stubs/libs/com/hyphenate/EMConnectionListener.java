/* In-process stand-in for the Hyphenate chat SDK, written for this app (the real SDK loads Android-only
 * native libraries and needs its cloud). Not the vendor's code: only the members this app calls. */
package com.hyphenate;

/** Registered with EMClient.addConnectionListener; onConnected is called when a login succeeds. */
public interface EMConnectionListener {

    void onConnected();

    /** Never called in-process: there is no server connection to lose. */
    void onDisconnected(int error);
}
