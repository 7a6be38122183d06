/* Stand-in for the VerificationCodeEditText library (com.jkb.vcedittext, not served by any registry),
 * written for this app: only the members this app calls. */
package com.jkb.vcedittext;

public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    interface OnVerificationCodeChangedListener {

        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        /** Called once every box of the code is filled. */
        void onInputCompleted(CharSequence s);
    }
}
