/* In-process stand-in for the Hyphenate chat SDK, written for this app (the real SDK loads Android-only
 * native libraries and needs its cloud). Not the vendor's code: only the members this app calls. */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {

    /**
     * Sends a friend request. There is no other party in-process to receive or answer it, so a
     * logged-in user's request simply succeeds; without a logged-in user it throws, as the SDK does.
     */
    public void addContact(String username, String reason) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
    }
}
