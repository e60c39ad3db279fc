/*
 * Orders friends for the contact list. groupIndex maps each friend's sort letter to its position
 * in SideBar.b, and that position decides first. Friends in the same group are ordered by a
 * case-insensitive comparison of what characterParser.getSelling returns for their nicknames.
 */
package com.norlatro.zhcccus.util;

import com.norlatro.zhcccus.bean.Friend;

import java.util.Comparator;

/**
 * 通讯录排序：先按分组字母在侧边栏中的顺序（"↑" 非字母开头、"☆" 管理员、A–Z），
 * 同组内按昵称全拼排序。
 */
public class PinyinComparatorIM implements Comparator<Friend> {

    private final CharacterParser characterParser = CharacterParser.getInstance();

    @Override
    public int compare(Friend o1, Friend o2) {
        int g1 = groupIndex(o1.getSortLetters());
        int g2 = groupIndex(o2.getSortLetters());
        if (g1 != g2) {
            // Returns -1 or 1 rather than g1 - g2. Only the sign matters, and the positions are
            // small.
            return g1 < g2 ? -1 : 1;
        }
        String p1 = characterParser.getSelling(o1.getNickName());
        String p2 = characterParser.getSelling(o2.getNickName());
        return p1.compareToIgnoreCase(p2);
    }

    /** 分组在侧边栏中的位置，未知分组排在最后 */
    private static int groupIndex(String sortLetters) {
        if (sortLetters != null) {
            for (int i = 0; i < SideBar.b.length; i++) {
                if (SideBar.b[i].equals(sortLetters)) {
                    return i;
                }
            }
        }
        // Null or unknown letters get b.length, so they sort after every known group.
        return SideBar.b.length;
    }
}
