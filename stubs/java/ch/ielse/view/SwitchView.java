// Stand-in for ch.ielse SwitchView, written for this project from its callers: an on/off switch drawn as a rounded
// track with a round knob (green track, knob on the right when on). A tap asks the listener to change the state:
// toggleToOn when off, toggleToOff when on; the switch itself moves only when setOpened() is called, which the
// callers' listeners do. Without a listener a tap flips it directly.
package ch.ielse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private boolean opened;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    /** A tap (the view is clickable) lands here. */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (listener == null) {
            setOpened(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (32 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float w = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), h * 1.65f);
        if (w <= 0 || h <= 0) {
            return;
        }
        h = Math.min(h, w / 1.65f);
        // The switch keeps its proportions and sits at the right end of the view, centred vertically.
        float left = getWidth() - getPaddingRight() - w;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
        rect.set(left, top, left + w, top + h);
        paint.setColor(isEnabled() ? (opened ? Color.rgb(76, 217, 100) : Color.rgb(210, 210, 210)) : Color.LTGRAY);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        float radius = h / 2 - h * 0.08f;
        float cx = opened ? rect.right - h / 2 : rect.left + h / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, rect.centerY(), radius, paint);
    }
}
