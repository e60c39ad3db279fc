/*
 * Lays out praise avatars as a vertical stack of horizontal rows, with mColumn cells in each row.
 * setmPraises stores the list and rebuilds straight away through notifyView. notifyView clears the
 * children and creates one row layout per line of weighted, fixed-size image views. It pads the
 * last row with blank views of the same size, then asks AvatarHelper to load each user's avatar
 * into its image view in list order.
 */
package com.norlatro.zhcccus.ui.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlatro.zhcccus.bean.circle.Praise;
import com.norlatro.zhcccus.helper.AvatarHelper;
import com.norlatro.zhcccus.util.ViewPiexlUtil;

import java.util.ArrayList;
import java.util.List;

import temp.TanX;

public class PortraitLayout extends LinearLayout {
    /**
     * Cells per row, used both to count rows and to pad the last row.
     */
    private int mColumn = 5;

    private List<Praise> mPraises;

    public PortraitLayout(Context context) {
        super(context);
    }

    public PortraitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PortraitLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttr();
        initView();
    }

    private void getAttr() {

    }

    private void initView() {

    }

    /**
     * Requires mPraises to be non-null. Each call removes the old rows before adding new ones.
     */
    public void notifyView() {
        TanX.Log("notifyView");
        removeAllViews();
        int dataSize = mPraises.size();
        TanX.Log("dataSize" + dataSize);

        // Ceiling division. With 12 praises and 5 columns this gives 2, plus 1 for the remainder
        // of 2, so 3 rows. An empty list gives 0 rows and leaves the layout empty.
        int lineNumber = dataSize / mColumn;
        if (dataSize % mColumn > 0) lineNumber++;
        TanX.Log("lineNumber" + lineNumber);

        List<ImageView> ivs = new ArrayList<>();

        for (int i = 0; i < lineNumber; i++) {
            TanX.Log("i" + i);
            int columeSize = mColumn;
            // The last row takes whatever is left. With 12 items, row index 2 gets 12 - 2*5 = 2
            // cells. With 10 items it gets 10 - 5 = 5, so it is a full row.
            if (i == lineNumber - 1) {
                columeSize = dataSize - i * mColumn;
            }
            TanX.Log("columeSize" + columeSize);
            LinearLayout contain = newLayout();
            for (int j = 0; j < columeSize; j++) {
                TanX.Log("j" + j);
                ImageView iv = newImageView();
                contain.addView(iv);
                ivs.add(iv);
            }
            // In the 12-item case, 3 blank views fill the last row. This keeps its two avatars the
            // same width as the cells above instead of letting them stretch across the row.
            if (columeSize < mColumn) {
                int viewNum = (mColumn - columeSize);
                while (viewNum > 0) {
                    contain.addView(newView());
                    viewNum--;
                }
            }
            this.addView(contain);
        }

        int size = ivs.size();
        // ivs was filled in the same order the rows were built, so index i pairs the i-th praise
        // with its image view, and its size equals dataSize.
        for (int i = 0; i < size; i++) {
            AvatarHelper.getInstance().displayAvatar(mPraises.get(i).getUserId(), ivs.get(i), true);
        }
    }

    private LinearLayout newLayout() {
        LinearLayout l = new LinearLayout(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        l.setLayoutParams(lp);
        l.setOrientation(HORIZONTAL);
        return l;
    }

    private ImageView newImageView() {
        TanX.Log("newImageView");
        ImageView iv = new ImageView(getContext());
        int size = ViewPiexlUtil.dp2px(getContext(), 65);
        int margins = ViewPiexlUtil.dp2px(getContext(), 5);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        // Weight 1 on cells of equal size makes them share the row width evenly. newView uses the
        // same 65dp size and 5dp margins so blank cells line up with avatars.
        lp.weight = 1;
        lp.setMargins(margins, margins, margins, margins);
        iv.setLayoutParams(lp);
        return iv;
    }

    public View newView() {
        TanX.Log("newView");
        View v = new View(getContext());
        int size = ViewPiexlUtil.dp2px(getContext(), 65);
        int margins = ViewPiexlUtil.dp2px(getContext(), 5);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.weight = 1;
        lp.setMargins(margins, margins, margins, margins);
        v.setLayoutParams(lp);
        return v;
    }

    public void setmPraises(List<Praise> mPraises) {
        this.mPraises = mPraises;
        notifyView();
    }
}
