/*
 * Divider decoration with a fixed thickness of one pixel, otherwise identical to
 * DividerItemDecoration.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;

/**
 * 列表项之间 1px 的分割线。
 */
public class DexLineOtherItem extends DividerItemDecoration {

    public DexLineOtherItem(Context context, int orientation) {
        super(context, orientation, 1);
    }
}
