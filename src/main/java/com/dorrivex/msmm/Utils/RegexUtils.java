package com.dorrivex.msmm.Utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 手机号：11位，1开头，第二位3-9，可带 +86 之类的国家码
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && Pattern.matches("(\\+\\d+)?1[3-9]\\d{9}", mobile);
    }

    /**
     * 电话号码：可带国家码、区号(3-4位，可带-)，号码7-8位；11位手机号也能通过
     */
    public static boolean checkPhone(String phone) {
        return phone != null && Pattern.matches("(\\+\\d+)?(\\d{3,4}-?)?\\d{7,8}", phone);
    }

    /**
     * 身份证号：15位数字，或18位(最后一位可为X)
     */
    public static boolean checkIdCardI(String idCard) {
        return idCard != null && Pattern.matches("[1-9]\\d{14}|[1-9]\\d{16}[0-9Xx]", idCard);
    }

    /**
     * 网址：http/https 开头，带主机名
     */
    public static boolean checkURL(String url) {
        return url != null && Pattern.matches("(?i)https?://[\\w-]+(\\.[\\w-]+)*(:\\d{1,5})?([/?#]\\S*)?", url);
    }
}
