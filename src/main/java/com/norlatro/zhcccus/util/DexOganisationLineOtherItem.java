/*
 * Divider decoration that passes the caller's thickness straight through to DividerItemDecoration,
 * with no other changes.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;

/**
 * 组织机构、选择联系人列表的分割线，粗细由调用方给出（px）。
 */
public class DexOganisationLineOtherItem extends DividerItemDecoration {

    public DexOganisationLineOtherItem(Context context, int orientation, int size) {
        super(context, orientation, size);
    }
}
