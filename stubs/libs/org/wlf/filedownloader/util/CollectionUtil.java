/* Small replacement for the FileDownloader library (org.wlf, not served by any registry), written for
 * this app: only the members this app calls. */
package org.wlf.filedownloader.util;

import java.util.Collection;

public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
