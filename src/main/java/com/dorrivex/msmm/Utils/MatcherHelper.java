package com.dorrivex.msmm.Utils;

import java.util.regex.Pattern;

public class MatcherHelper {

    /**
     * 11位手机号，1开头，第二位3-9
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && Pattern.matches("1[3-9]\\d{9}", mobiles);
    }

    /**
     * 是否是表情字符：代理对(emoji 的两个 char)和其他非 XML 字符都算
     */
    public static boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
    }

    /**
     * 是否是 http/https 网址
     */
    public static boolean isUrl(String url) {
        return url != null && Pattern.matches("(?i)https?://[\\w-]+(\\.[\\w-]+)*(:\\d{1,5})?([/?#]\\S*)?", url);
    }
}
