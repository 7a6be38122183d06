/* In-process stand-in for the Hyphenate chat SDK, written for this app (the real SDK loads Android-only
 * native libraries and needs its cloud). Not the vendor's code: only the members this app calls. */
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** txt:"hello": the message lists strip the txt: prefix and the quotes from this form. */
    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
