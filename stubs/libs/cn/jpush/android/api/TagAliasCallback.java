/* Stand-in for the JPush SDK (cn.jpush.android, not served by any registry), written for this app:
 * only the members this app calls. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** responseCode 0 means the alias was set. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
