/*
 * Shortens text for list display to at most 200 characters plus "...", and turns null into an
 * empty string. Text at or under the limit, or with cut false, comes back unchanged.
 */
package com.norlatro.zhcccus.util;

public class HtmlUtils {

    private static final int MAX_LENGTH = 200;

    /**
     * 文本转为列表里显示的内容。cut 为 true 时超过 200 字截断并加 "..."。
     * 返回 String（会话列表按 String 处理内容）。
     */
    public static CharSequence transform200SpanString(String text, boolean cut) {
        if (text == null) {
            return "";
        }
        if (cut && text.length() > MAX_LENGTH) {
            int end = MAX_LENGTH;
            // 不把代理对（emoji）切成两半
            if (Character.isHighSurrogate(text.charAt(end - 1))) {
                end--;
            }
            return text.substring(0, end) + "...";
        }
        return text;
    }
}
