/* Stand-in for the UMeng share SDK (com.umeng.socialize, not served by any registry), written for this
 * app: only the members this app calls. */
package com.umeng.socialize;

public class Config {

    /** Whether a share opens an editor first (no editor exists here). */
    public static boolean OpenEditor = false;
}
