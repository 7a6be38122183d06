/*
 * Builds a mobile payment order string from fixed merchant fields and per-order values, signs it
 * with SHA1withRSA using the embedded PKCS#8 key, and appends the URL-encoded signature.
 * setResultUrl must be called before paying so that the notify URL is filled in.
 */
package com.dorrivex.msmm.AliPay;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 拼装支付宝(移动快捷支付)的订单串并签名，交给 PayTask.pay
 */
public class AliPayHepler {

    // 商户PID
    public static final String PARTNER = "YOUR_ALIPAY_PARTNER";
    // 商户收款账号
    public static final String SELLER = "YOUR_ALIPAY_SELLER";
    // 商户私钥，pkcs8格式
    public static final String RSA_PRIVATE = "YOUR_ALIPAY_RSA_PRIVATE";

    // 服务器异步通知地址
    private String resultUrl;

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    /**
     * @param subject 商品名称
     * @param body    商品详情
     * @param price   金额(元)
     * @param tradeNo 商户订单号
     * @return 已签名的订单串
     */
    public String paying(String subject, String body, String price, String tradeNo) {
        // The signature covers exactly this unencoded string, so the fields must go out in this
        // order and text; only the signature is URL-encoded afterwards.
        String orderInfo = getOrderInfo(subject, body, price, tradeNo);
        String sign = sign(orderInfo);
        try {
            // If encoding fails, the raw Base64 signature is kept and still appended.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfo + "&sign=\"" + sign + "\"&" + "sign_type=\"RSA\"";
    }

    /**
     * Values are wrapped in double quotes without escaping; a null resultUrl becomes the text
     * "null" through string concatenation.
     */
    private String getOrderInfo(String subject, String body, String price, String tradeNo) {
        String orderInfo = "partner=" + "\"" + PARTNER + "\"";
        orderInfo += "&seller_id=" + "\"" + SELLER + "\"";
        orderInfo += "&out_trade_no=" + "\"" + tradeNo + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"" + resultUrl + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=\"30m\"";
        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }

    /**
     * SHA1withRSA 签名后 Base64；私钥不可用时返回空串
     */
    private String sign(String content) {
        try {
            // The key constant is Base64-decoded into PKCS#8 bytes; any decode, key or signing
            // failure lands in the catch.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT));
            PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(priKey);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line, so no newline ends up inside the order string.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
