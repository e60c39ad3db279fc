/*
 * Converts each character through pinyin4j with one shared output format; characters without a
 * pinyin reading pass through unchanged. getSelling keeps the whole syllable, and getFirstSpell
 * keeps its first letter.
 */
package com.norlatro.zhcccus.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（通讯录按拼音排序用），非汉字原样保留。
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    /**
     * Shared by all calls and configured once in the static block: lowercase, no tone marks, and ü
     * written as v, so "女" gives "nv".
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /** 单个字的拼音（多音字取第一个读音），不是汉字返回 null */
    private static String pinyinOf(char c) {
        try {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // pinyin4j returns null for a character that is not a Chinese character, and an empty
            // array is treated the same way.
            return pinyins == null || pinyins.length == 0 ? null : pinyins[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Returning null here makes the callers keep the character as it is.
            return null;
        }
    }

    /** 全拼，如 "张三" 得 "zhangsan"，"Tom张" 得 "Tomzhang" */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String pinyin = pinyinOf(c);
            if (pinyin == null) {
                sb.append(c);
            } else {
                sb.append(pinyin);
            }
        }
        return sb.toString();
    }

    /** 首字母缩写，如 "张三" 得 "zs"，非汉字原样保留 */
    public static String getFirstSpell(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            String pinyin = pinyinOf(c);
            if (pinyin == null) {
                sb.append(c);
            } else {
                // Example: "Tom张" gives "Tomz"; only Chinese characters are shortened.
                sb.append(pinyin.charAt(0));
            }
        }
        return sb.toString();
    }
}
