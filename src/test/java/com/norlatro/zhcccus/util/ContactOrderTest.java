package com.norlatro.zhcccus.util;

import com.norlatro.zhcccus.bean.Friend;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The contact list order: group letters from the pinyin of the nick name (as FragmentContact.fillData sets them), A–Z. */
public class ContactOrderTest {

    @Test
    public void contactsSortByPinyin() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("zhangsan", parser.getSelling("张三"));
        assertEquals("zs", CharacterParser.getFirstSpell("张三"));

        List<Friend> list = new ArrayList<>();
        for (String name : new String[]{"张三", "李四", "Bob", "王五", "123", "安娜", "阿明", "bill"}) {
            Friend f = new Friend();
            f.setNickName(name);
            // FragmentContact.fillData
            String sortString = parser.getSelling(name).substring(0, 1).toUpperCase();
            f.setSortLetters(sortString.matches("[A-Z]") ? sortString : "↑");
            list.add(f);
        }
        Friend admin = new Friend();
        admin.setNickName("周老师");
        admin.setSortLetters("☆");
        list.add(admin);

        Collections.sort(list, new PinyinComparatorIM());
        List<String> names = new ArrayList<>();
        for (Friend f : list) {
            names.add(f.getSortLetters() + ":" + f.getNickName());
        }
        assertEquals("[↑:123, ☆:周老师, A:阿明, A:安娜, B:bill, B:Bob, L:李四, W:王五, Z:张三]", names.toString());
    }
}
