/* Stand-in for the old WeChat SDK (package com.tencent.mm.sdk; the served SDK uses another package),
 * written for this app: only the members this app calls. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
