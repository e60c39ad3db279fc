/*
 * Vertical letter index strip. onDraw lays out the entries of b in equal-height rows.
 * dispatchTouchEvent maps the touch's y position to a row, reports a newly touched letter to the
 * listener, shows it in the optional TextView and highlights that row. choose holds the
 * highlighted row, or -1 when the bar isn't being touched; both methods depend on it.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norlatro.zhcccus.R;

/**
 * 通讯录右侧的字母索引条，按下或滑动时回调当前字母，并在 TextView 中放大显示。
 */
public class SideBar extends View {

    /** 索引字母："↑" 非字母开头、"☆" 管理员、A–Z */
    public static String[] b = {"↑", "☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private int choose = -1;
    private final Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 显示当前字母的 TextView */
    public void setTextView(TextView textDialog) {
        this.mTextDialog = textDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        if (height == 0) {
            return;
        }
        // Each row gets an equal share of the height. With 28 entries, a 560-pixel bar has
        // 20-pixel rows.
        float singleHeight = (float) height / b.length;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < b.length; i++) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // Text is 12dp but shrinks to 80% of the row height when rows are smaller than that.
            paint.setTextSize(Math.min(12 * density, singleHeight * 0.8f));
            paint.setColor(i == choose ? getResources().getColor(R.color.themeColor) : Color.parseColor("#666666"));
            float x = width / 2f - paint.measureText(b[i]) / 2f;
            // Centres the glyphs in the row. Ascent is negative, so subtracting the average of
            // descent and ascent moves the baseline down until the text's middle sits on the row's
            // middle.
            float y = singleHeight * i + singleHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(b[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final int oldChoose = choose;
        // Finds the row under the finger. For example, y = 300 in a 560-pixel bar gives (int)(300
        // / 560 * 28) = 15, which is "N". A finger dragged above or below the bar can give
        // out-of-range values; the bounds check below filters them.
        final int c = (int) (event.getY() / getHeight() * b.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing or cancelling the touch clears the background and the highlight and
                // hides the letter popup.
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundResource(R.color.alp_background);
                // Only a change of row triggers the callback, so moving within one row doesn't
                // repeat it; out-of-range rows are ignored.
                if (oldChoose != c && c >= 0 && c < b.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(b[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Always consumes the event, so the bar receives the rest of the gesture, including the
        // final up or cancel.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
