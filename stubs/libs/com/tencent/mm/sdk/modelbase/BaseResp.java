/* Stand-in for the old WeChat SDK (package com.tencent.mm.sdk; the served SDK uses another package),
 * written for this app: only the members this app calls. WeChat's answer; errCode 0 ok, -2 cancelled, -4 denied. Type 1 is sign-in, 5 payment. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public boolean checkArgs() {
        return true;
    }
}
