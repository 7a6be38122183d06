/* Small replacement for the RichText library (not served by any registry), written for this app:
 * only the members this app calls. Returning true consumes the long press. */
package com.zzhoujay.richtext.callback;

import java.util.List;

public interface OnImageLongClickListener {
    boolean imageLongClicked(List<String> imageUrls, int position);
}
