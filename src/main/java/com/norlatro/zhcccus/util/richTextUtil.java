/*
 * Colors mentions and topics in a string with a fixed blue span.
 */
package com.norlatro.zhcccus.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class richTextUtil {

    /** "@昵称:" 与 "#话题#" */
    private static final Pattern HIGH_LIGHT = Pattern.compile("@[^@:：\\s]+[:：]?|#[^#\\s]+#");
    private static final int COLOR = Color.parseColor("#1565C0");

    /** 转发理由中的 @昵称 和 #话题# 高亮显示 */
    public static SpannableString setTextHighLight(String text) {
        // Null input gives an empty spannable instead of throwing.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // An "@" match runs up to an @, colon, full-width colon or whitespace and may take one
        // trailing colon; a "#" match needs a closing "#" with no whitespace inside. Example:
        // "@abc:hi #topic#" colors "@abc:" and "#topic#".
        Matcher m = HIGH_LIGHT.matcher(spannable);
        while (m.find()) {
            spannable.setSpan(new ForegroundColorSpan(COLOR), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
