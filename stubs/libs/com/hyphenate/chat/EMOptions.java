/* In-process stand-in for the Hyphenate chat SDK, written for this app (the real SDK loads Android-only
 * native libraries and needs its cloud). Not the vendor's code: only the members this app calls. */
package com.hyphenate.chat;

/** Passed to EMClient.init. The in-process client has nothing to configure. */
public class EMOptions {
}
