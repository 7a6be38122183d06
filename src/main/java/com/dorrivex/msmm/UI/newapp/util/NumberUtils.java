/*
 * Formats numbers as text and turns patterned text back into int or double, returning "" or zero
 * when the input object is null.
 */
package com.dorrivex.msmm.UI.newapp.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NumberUtils {
    public static String formatNumber(double d) {
        return String.format("%.2f", d);
    }

    public static String formatNumber(Object obj, String pattern) {
        return obj != null ? new DecimalFormat(pattern).format(obj) : "";
    }

    public static int formatNumberReturnInteger(Object obj, String pattern) {
        // The pattern must yield a plain integer: decimals or grouping separators make
        // Integer.valueOf throw NumberFormatException.
        return obj != null ? Integer.valueOf(formatNumber(obj, pattern)) : 0;
    }

    public static double formatNumberReturnDouble(Object obj, String pattern) {
        double d = 0.0;
        if (obj != null) {
            // Locale.ROOT keeps '.' as the decimal separator so Double.valueOf can parse the text;
            // with HALF_UP, 1.5 under pattern "0" gives "2" and then 2.0.
            DecimalFormat numFormat = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT));
            numFormat.setRoundingMode(RoundingMode.HALF_UP);
            d = Double.valueOf(numFormat.format(obj));
        }

        return d;
    }
}
