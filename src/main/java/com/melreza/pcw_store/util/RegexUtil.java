/*
 * Checks the mobile number format against one precompiled pattern, and rejects null before
 * matching.
 */
package com.melreza.pcw_store.util;

import java.util.regex.Pattern;

public class RegexUtil {

    /**
     * 11 位手机号，1 开头
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
