/*
 * Pulls the sender id out of a raw XMPP message string with a regex.
 */
package com.norlatro.zhcccus.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CharUtils {

    /**
     * Group 1 is the opening quote and \1 requires the same quote to close, so both double- and
     * single-quoted from values match.
     */
    private static final Pattern FROM = Pattern.compile("\\bfrom\\s*=\\s*([\"'])(.*?)\\1");

    /**
     * 从聊天记录里原始的 XMPP 消息（&lt;message from="10005@host/res" ...&gt;）取出发送者 id（"10005"）。
     * 找不到时返回 ""。
     */
    public static String findMessageById(String message) {
        if (message == null) {
            return "";
        }
        Matcher m = FROM.matcher(message.replace("&quot;", "\""));
        if (!m.find()) {
            return "";
        }
        String jid = m.group(2);
        int at = jid.indexOf('@');
        if (at >= 0) {
            return jid.substring(0, at);
        }
        // When there is no '@', the id is cut at the resource: "10005/res" gives "10005".
        int slash = jid.indexOf('/');
        return slash >= 0 ? jid.substring(0, slash) : jid;
    }
}
