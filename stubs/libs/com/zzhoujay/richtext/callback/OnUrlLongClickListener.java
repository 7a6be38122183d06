/* Small replacement for the RichText library (not served by any registry), written for this app:
 * only the members this app calls. Returning true consumes the long press. */
package com.zzhoujay.richtext.callback;

public interface OnUrlLongClickListener {
    boolean urlLongClick(String url);
}
