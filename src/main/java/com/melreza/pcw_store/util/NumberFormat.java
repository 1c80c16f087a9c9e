/*
 * Turns numbers into two-decimal text for display and parses numeric strings. The plain methods
 * return Strings from DecimalFormat or String.format. The two formatSpecialPrice variants build
 * HTML and render it with Html.fromHtml, leaving the whole part at full size and shrinking the
 * cents and an optional suffix.
 */
package com.melreza.pcw_store.util;

import android.text.Html;

import java.text.DecimalFormat;

public class NumberFormat {

    /**
     * The pattern "#0.00" always keeps at least one integer digit and exactly two decimals, so 3
     * gives "3.00" and 12.5 gives "12.50".
     */
    public static String formatRound(double data){
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(data);
    }

    /**
     * 转换为String为Double类型
     */
    public static double parseDouble(String s) {
        // A null or unparseable string yields 0, so the caller cannot tell it apart from a real
        // "0".
        double d = 0;
        if (s != null)
            try {
                d = Double.parseDouble(s);
            } catch (NumberFormatException e) {
            }
        return d;
    }
    /**
     * 格式化商品价格，保留两位小数。
     *
     * @param f 商品价格。
     * @return 保留两位小数的商品价格。
     */
    public static CharSequence formatSpecialPrice(double f,String end) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // For example, 12.5 formats to "12.50" and splits into "12" and "50".
        String[] s = df.format(f).split("\\.");
        // DecimalFormat uses the default locale's separator, so where that is a comma, the split
        // gives one piece and an empty string is returned.
        if (s.length != 2) {
            return "";
        } else {
            if(end == null){
                end = "";
            }
            return Html.fromHtml("<small>￥</small>" + s[0] + "."
                    + "<small>" + s[1] + "<font color='black'>" + end
                    + "</font></small>");
        }
    }

    public static CharSequence formatSpecialPrice2(double f,String end) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String[] s = df.format(f).split("\\.");
        if (s.length != 2) {
            return "";
        } else {
            if(end == null){
                end = "";
            }
            // Same split as formatSpecialPrice, but with no currency sign, and the suffix is gray.
            return Html.fromHtml(s[0] + "."
                    + "<small>" + s[1] + "<font color='#808080'>" + end
                    + "</font></small>");
        }
    }
    /**
     * 格式化商品价格，保留两位小数。
     *
     * @param f 商品价格。
     * @return 保留两位小数的商品价格。
     */
    public static String doubleToString(double f) {
        return String.format("%.02f", f);

    }

    /**
     * 格式化商品价格，保留两位小数。
     *
     * @param f 商品价格。
     * @return 保留两位小数的商品价格。
     */
    public static String formatPrice(float f) {
        // The float is widened to double before formatting; like the other methods, it uses the
        // default locale.
        return String.format("%.02f", f);

    }
}
