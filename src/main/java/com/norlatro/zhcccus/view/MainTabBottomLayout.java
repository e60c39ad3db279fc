/*
 * Builds a horizontal bar of equal-width tabs at runtime, each a RelativeLayout holding an icon
 * above a label, and tracks which tab is selected. setView stores labels, normal icons, selected
 * icons and colours; checkSize fits them to the icon count; makeView creates the tabs and gives
 * each its own click listener. A click restyles every tab, records the new position and notifies
 * the OnSelectedLisenter. clickItem drives the same path from code.
 */
package com.norlatro.zhcccus.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlatro.zhcccus.util.ViewPiexlUtil;

import java.util.ArrayList;
import java.util.List;

public class MainTabBottomLayout extends LinearLayout {
    private Context mContext;
    private List<RelativeLayout> mRelativeLayoutList = new ArrayList<>();
    private List<String> mTextList;
    private List<Drawable> mImageViewBackList, mImageViewBackPreList;
    private List<ImageView> mImageViewList = new ArrayList<>();
    private List<TextView> mTextViewList = new ArrayList<>();
    /**
     * Starts at 0 to agree with mFristSelectPosition, so the tab drawn as selected at first is
     * also the one whose click is ignored.
     */
    private int mSelectedPosition = 0;
    private OnSelectedLisenter mOnSelectedLisenter;
    /**
     * Prefixes for generated view ids: the n-th label gets 111 followed by n and the n-th icon
     * gets 222 followed by n, for example 1110 and 2220 for the first tab.
     */
    private final int mTextViewID = 111, mImageViewID = 222;
    /**
     * Holds colour resource ids, at most two after checkSize: index 0 colours unselected labels
     * and index 1 the selected label, so callers must pass at least two.
     */
    private int[] mColors;
    private int mFristSelectPosition = 0;

    public MainTabBottomLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public MainTabBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public MainTabBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Resolves the string and drawable resource ids through the Context, then delegates to the
     * List overload. textList must hold at least one id, because its first entry is read
     * unconditionally.
     */
    public void setView(int[] textList, int[] imageViewBackList, int[] imageViewBackPreList, int[] colors) {
        this.mTextList = new ArrayList<>();
        this.mImageViewBackList = new ArrayList<>();
        this.mImageViewBackPreList = new ArrayList<>();
        mContext.getString(textList[0]);
        for (int i = 0; i < textList.length; i++) {
            this.mTextList.add(mContext.getString(textList[i]));
        }
        for (int i = 0; i < imageViewBackList.length; i++) {
            this.mImageViewBackList.add(mContext.getResources().getDrawable(imageViewBackList[i]));
        }
        for (int i = 0; i < imageViewBackPreList.length; i++) {
            this.mImageViewBackPreList.add(mContext.getResources().getDrawable((imageViewBackPreList[i])));
        }
        setView(mTextList, mImageViewBackList, mImageViewBackPreList, colors);
    }

    /**
     * Stores the given lists themselves, so checkSize's padding and trimming also changes the
     * caller's lists. A second call appends another set of tabs, because makeView adds views
     * without removing earlier ones.
     */
    public void setView(List<String> textList, List<Drawable> imageViewBackList, List<Drawable> imageViewBackPreList, int[] colors) {
        this.mTextList = textList;
        this.mImageViewBackList = imageViewBackList;
        this.mColors = colors;
        this.mImageViewBackPreList = imageViewBackPreList;
        checkSize();
        makeView();
    }

    /**
     * Makes the label list and the selected-icon list as long as the normal-icon list. A short
     * list is padded with copies of its last entry: 3 labels and 5 icons gain two copies of label
     * 3. A long list loses entries at index 1: labels a,b,c,d,e with 3 icons become a,d,e. A list
     * that has to grow must not be empty.
     */
    private void checkSize() {
        int textSize = mTextList.size();
        int imageSize = mImageViewBackList.size();
        if (textSize < imageSize) {
            for (int i = 0; i < imageSize - textSize; i++) {
                mTextList.add(mTextList.get(textSize - 1));
            }
        } else {
            for (int i = 0; i < textSize - imageSize; i++) {
                mTextList.remove(1);
            }
        }
        int imagePreSize = mImageViewBackPreList.size();
        if (imagePreSize < imageSize) {
            for (int i = 0; i < imageSize - imagePreSize; i++) {
                mImageViewBackPreList.add(mImageViewBackPreList.get(imagePreSize - 1));
            }
        } else {
            for (int i = 0; i < imagePreSize - imageSize; i++) {
                mImageViewBackPreList.remove(1);
            }
        }
        if (mColors.length > 2) {
            int[] newColor = new int[]{mColors[0], mColors[1]};
            mColors = newColor;
        }
    }

    private void makeView() {
        this.setOrientation(LinearLayout.HORIZONTAL);
        int size = mTextList.size();
        for (int i = 0; i < size; i++) {
            RelativeLayout rl = newRelativeLayout(i);
            ImageView iv = newImageViews(i);
            // The icon is built first because the label is placed BELOW the icon's id, which
            // exists only after newImageViews has set it.
            TextView tv = newTextView(mTextList.get(i), iv.getId(), i);
            rl.addView(tv);
            rl.addView(iv);
            this.addView(rl);
        }
    }

    private RelativeLayout newRelativeLayout(int position) {
        RelativeLayout rl = new RelativeLayout(mContext);
        int height = ViewPiexlUtil.dp2px(mContext, 60);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, height);
        lp.weight = 1;
        rl.setLayoutParams(lp);
        int marginTopBottom = ViewPiexlUtil.dp2px(mContext, 8);
        rl.setPadding(0, marginTopBottom, 0, marginTopBottom);
        // The click position is the tab's index in mRelativeLayoutList, read before the tab is
        // added, so the first tab gets 0, the second 1, and so on.
        rl.setOnClickListener(new RLOnClickLisenter(mRelativeLayoutList.size()));
        mRelativeLayoutList.add(rl);
        return rl;
    }

    private class RLOnClickLisenter implements OnClickListener {
        private int mPosition;

        public RLOnClickLisenter(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            // Clicking the current tab again does nothing and does not notify the listener; this
            // includes clickItem(0) before any other tab has been chosen.
            if (mSelectedPosition == mPosition)
                return;
            int size = mImageViewList.size();
            for (int i = 0; i < size; i++) {
                // Each icon's tag holds its {normal, selected} drawables, stored by newImageViews,
                // so this loop can restyle every tab without going back to the lists.
                Drawable[] drawables = (Drawable[]) mImageViewList.get(i).getTag();
                if (i == mPosition) {
                    mImageViewList.get(i).setImageDrawable(drawables[1]);
                    mTextViewList.get(i).setTextColor(mContext.getResources().getColor(mColors[1]));
                } else {
                    mImageViewList.get(i).setImageDrawable(drawables[0]);
                    mTextViewList.get(i).setTextColor(mContext.getResources().getColor(mColors[0]));
                }
            }
            mSelectedPosition = mPosition;
            // Called only after the views and mSelectedPosition are updated, so
            // getSelectedPosition already returns the new tab inside onSelect.
            if (mOnSelectedLisenter != null) {
                mOnSelectedLisenter.onSelect(mPosition);
            }
        }

    }

    private ImageView newImageViews(int position) {
        // mImageViewList.size() is this icon's index, so the third icon gets id 2222, built from
        // 222 and 2.
        int viewId = Integer.parseInt(mImageViewID + "" + mImageViewList.size());
        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.setMargins(0, 0, 0, 0);
        imageView.setLayoutParams(lp);
        if (position == mFristSelectPosition) {
            imageView.setImageDrawable(mImageViewBackPreList.get(position));
        } else {
            imageView.setImageDrawable(mImageViewBackList.get(position));
        }
        imageView.setId(viewId);
        imageView.setTag(new Drawable[]{mImageViewBackList.get(position), mImageViewBackPreList.get(position)});
        mImageViewList.add(imageView);
        return imageView;
    }

    private TextView newTextView(String text, int imageviewId, int position) {
        int viewId = Integer.parseInt(mTextViewID + "" + mTextViewList.size());
        TextView textView = new TextView(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.BELOW, imageviewId);
        textView.setGravity(4);
        textView.setLayoutParams(lp);
        textView.setId(viewId);
        textView.setText(text);
        textView.setTextSize(ViewPiexlUtil.dp2px(mContext, 5));
        if (position == mFristSelectPosition) {
            textView.setTextColor(mContext.getResources().getColor(mColors[1]));
        } else {
            textView.setTextColor(mContext.getResources().getColor(mColors[0]));
        }
        mTextViewList.add(textView);
        return textView;
    }

    public interface OnSelectedLisenter {
        public void onSelect(int position);
    }

    public void setOnSelectedLisenter(OnSelectedLisenter onSelectedLisenter) {
        this.mOnSelectedLisenter = onSelectedLisenter;
    }

    /**
     * Goes through the tab's own click listener, so the restyling and the onSelect call happen
     * just as for a user tap; position must be less than the number of tabs built.
     */
    public void clickItem(int position) {
        mRelativeLayoutList.get(position).performClick();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
