/*
 * Text helpers: one strips control characters that disrupt display while normalizing line breaks,
 * the other compares strings with null treated as equal to null.
 */
package com.norlatro.zhcccus.util;

public class StringUtils {

    /**
     * 去掉会打乱显示的控制字符（保留换行和制表符），统一换行为 "\n"；null 返回 ""
     */
    public static String replaceSpecialChar(String text) {
        if (text == null) {
            return "";
        }
        // Replacing "\r\n" before a lone '\r' keeps a Windows line break from becoming two
        // newlines: "a\r\nb\rc" becomes "a\nb\nc".
        String s = text.replace("\r\n", "\n").replace('\r', '\n');
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\n' || c == '\t' || !Character.isISOControl(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /** 两个字符串是否相同（都为 null 也算相同） */
    public static boolean strEquals(String s1, String s2) {
        if (s1 == null) {
            return s2 == null;
        }
        return s1.equals(s2);
    }
}
