/* Stand-in for the old WeChat SDK (package com.tencent.mm.sdk; the served SDK uses another package),
 * written for this app: only the members this app calls. The sign-in request and its answer. */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static final int TYPE = 1;

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE;
        }
    }

    public static class Resp extends BaseResp {
        public String code;
        public String state;
        public String url;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
