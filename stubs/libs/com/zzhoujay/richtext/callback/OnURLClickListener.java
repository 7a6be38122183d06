/* Small replacement for the RichText library (not served by any registry), written for this app:
 * only the members this app calls. Returning false lets the link open as usual. */
package com.zzhoujay.richtext.callback;

public interface OnURLClickListener {
    boolean urlClicked(String url);
}
