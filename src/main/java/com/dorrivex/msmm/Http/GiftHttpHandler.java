/*
 * Response handler for submit-style requests that only reports whether a submission succeeded. A
 * reply is decoded as UTF-8 and parsed as JSON. Status 1 calls the subclass's onSuccess with a
 * fixed success text instead of the reply's data. Any other status, a parse error or a transport
 * failure shows a failure toast instead.
 */
package com.dorrivex.msmm.Http;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorrivex.msmm.Utils.MyLog;
import com.dorrivex.msmm.Utils.MyToast;
import com.dorrivex.msmm.entity.HttpResultEntity;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼物通用的AsyncHttpResponseHandler，请求成功后会调用
 * ｛@link GiftHttpHandler#onSuccess(String)｝,并返回请求成功的提示
 */
public abstract class GiftHttpHandler extends AsyncHttpResponseHandler {
    private Context mContext;

    public GiftHttpHandler(Context context) {
        this.mContext = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseString;
        try {
            responseString = new String(responseBody, "UTF-8");
            MyLog.d("statusCode:" + statusCode);
            System.out.println("responseString:" + responseString);

            JSONObject jsobj = new JSONObject(responseString);
            HttpResultEntity result = new HttpResultEntity();
            result.data = jsobj.optString("data");
            // A missing status reads as 0 and is treated as a failed submission.
            result.status = jsobj.optInt("status");
            result.errorMsg = jsobj.optString("errorMsg");

            if (result.status == 1) {
                onSuccess("提交成功");
            } else
                onFail("提交失败");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            onFail("网络数据出错");
        } catch (JSONException e) {
            e.printStackTrace();
            onFail("网络数据出错");
        }
    }

    /**
     * Transport failures call onFail, so the failure message is shown.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (error != null) {
            error.printStackTrace();
        }
        // The status code is not examined, so every transport failure shows the same text.
        onFail("提交失败");
    }


    /**
     * Private, so subclasses cannot react to failures; it shows a toast for non-empty text when a
     * context was given.
     */
    private void onFail(String message2) {
        if (!TextUtils.isEmpty(message2) && mContext != null) {
            MyToast.s(message2);
        }
    }


    public abstract void onSuccess(String data);
}
