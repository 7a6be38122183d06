/* Small replacement for the RichText library (not served by any registry), written for this app:
 * only the members this app calls. */
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
