/* Stand-in for the old WeChat SDK (package com.tencent.mm.sdk; the served SDK uses another package),
 * written for this app: only the members this app calls. There is no WeChat app here: it is never
 * installed and no request is sent (sendReq answers false), so no sign-in or payment happens by itself.
 * handleIntent reads an answer put on the intent the way WeChat would start the app's wxapi activities,
 * and hands it to the handler's onResp:
 *   "_wxapi_command_type" int (1 sign-in, 5 payment; no type = nothing to handle),
 *   "_wxapi_baseresp_errcode" int, "_wxapi_baseresp_errstr", "_wxapi_baseresp_transaction",
 *   "_wxapi_baseresp_openId", and for sign-in "_wxapi_sendauth_resp_token" (the code),
 *   "_wxapi_sendauth_resp_state", "_wxapi_sendauth_resp_url". */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NoWeChatApi();
    }

    private static class NoWeChatApi implements IWXAPI {

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("_wxapi_command_type")) {
                return false;
            }
            final int type = intent.getIntExtra("_wxapi_command_type", 0);
            BaseResp resp;
            if (type == SendAuth.TYPE) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra("_wxapi_sendauth_resp_token");
                auth.state = intent.getStringExtra("_wxapi_sendauth_resp_state");
                auth.url = intent.getStringExtra("_wxapi_sendauth_resp_url");
                resp = auth;
            } else {
                resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
            }
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
            resp.errStr = intent.getStringExtra("_wxapi_baseresp_errstr");
            resp.transaction = intent.getStringExtra("_wxapi_baseresp_transaction");
            resp.openId = intent.getStringExtra("_wxapi_baseresp_openId");
            handler.onResp(resp);
            return true;
        }
    }
}
