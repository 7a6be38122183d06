/* In-process stand-in for the Hyphenate chat SDK, written for this app (the real SDK loads Android-only
 * native libraries and needs its cloud). Not the vendor's code: only the members this app calls. */
package com.hyphenate.chat;

public class EMGroupManager {

    /** Groups are kept by the app's backend; the in-process client holds none to load. */
    public void loadAllGroups() {
    }
}
