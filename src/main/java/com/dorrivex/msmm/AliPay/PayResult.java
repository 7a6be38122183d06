/*
 * Splits a payment result string on semicolons and keeps the braced values of resultStatus, result
 * and memo. Any field that is missing or not in key={value} form stays null.
 */
package com.dorrivex.msmm.AliPay;

import android.text.TextUtils;

/**
 * 解析 PayTask.pay 返回的字符串：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            // resultStatus must be tested before result because it also starts with "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    private String gatValue(String content, String key) {
        String prefix = key + "={";
        if (!content.startsWith(prefix) || !content.endsWith("}")) {
            return null;
        }
        // Strips the key, the equals sign and the braces; e.g. "memo={ok}" has a prefix of length
        // 6 and yields "ok".
        return content.substring(prefix.length(), content.length() - 1);
    }

    /** 9000 成功，8000 处理中，其他为失败 */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
