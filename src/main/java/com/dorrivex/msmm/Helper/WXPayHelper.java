/*
 * Builds a WeChat Pay PayReq and sends it through the shared WXHelper.WXAPI. The one-argument
 * setPrepayId fills in the nonce, timestamp and signature locally, then calls the seven-argument
 * form. That form copies its arguments into the request as given. Only the boolean returned by
 * sendReq is logged here.
 */
package com.dorrivex.msmm.Helper;

import android.content.Context;

import com.dorrivex.msmm.Http.MD5Util;
import com.dorrivex.msmm.Utils.MyLog;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Random;

/**
 * 微信支付：把服务端下的预支付单交给微信客户端，结果回到 wxapi.WXPayEntryActivity
 */
public class WXPayHelper {

    private Context context;

    public WXPayHelper(Context context) {
        this.context = context;
    }

    /**
     * 只有预支付单号时，在本地补齐随机串、时间戳并用商户密钥签名
     */
    public void setPrepayId(String prepayId) {
        // The nonce is the MD5 hex of a random integer from 0 to 9999.
        String nonceStr = MD5Util.ToMD5(String.valueOf(new Random().nextInt(10000)));
        // The timestamp is in whole seconds, truncated; for example, 12,345,678 ms becomes
        // "12345".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        String packageValue = "Sign=WXPay";
        // 参数名按字典序拼接，末尾加 key，MD5 后转大写
        String signStr = "appid=" + WXHelper.WXAPP_ID
                + "&noncestr=" + nonceStr
                + "&package=" + packageValue
                + "&partnerid=" + WXHelper.MCH_ID
                + "&prepayid=" + prepayId
                + "&timestamp=" + timeStamp
                + "&key=" + WXHelper.MCH_API_KEY;
        // MD5Util returns lowercase hex, so toUpperCase produces the uppercase signature.
        String sign = MD5Util.ToMD5(signStr).toUpperCase();
        setPrepayId(WXHelper.WXAPP_ID, WXHelper.MCH_ID, prepayId, packageValue, nonceStr, timeStamp, sign);
    }

    /**
     * 服务端已经签好名时，原样发给微信
     */
    public void setPrepayId(String appId, String partnerId, String prepayId, String packageValue,
                            String nonceStr, String timeStamp, String sign) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // sendReq reports only whether the request reached the WeChat client, not whether the
        // payment succeeded.
        boolean res = WXHelper.WXAPI.sendReq(req);
        MyLog.e("发起微信支付------" + res);
    }
}
