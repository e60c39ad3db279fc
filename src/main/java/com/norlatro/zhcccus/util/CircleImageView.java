/*
 * Draws the view's drawable as a circle. onDraw gets a bitmap from toBitmap and scales it so it
 * covers the padded content area, centre-crop style. It then fills the largest circle that fits
 * that area, using a bitmap shader. A bitmap drawable is used directly. Any other drawable is
 * first drawn into mCachedBitmap, which is reallocated only when the drawable instance or its size
 * changes.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片居中裁剪后画在内切圆中。
 */
public class CircleImageView extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Reused on every draw; setScale in onDraw replaces its previous contents, so nothing carries
     * over between frames.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Together with mCachedBitmap this forms a one-entry cache. The bitmap is reused only for this
     * exact drawable instance at the same width and height.
     */
    private Drawable mCachedDrawable;
    private Bitmap mCachedBitmap;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, or padding that leaves zero or negative space, nothing is drawn at
        // all, not even an empty circle.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, width, height);
        if (bitmap == null) {
            return;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the bitmap cover the area in both directions. For a 100x100 area
        // and a 200x100 bitmap, max(0.5, 1.0) = 1.0, so the bitmap stays 200x100 and overflows
        // sideways.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        mMatrix.setScale(scale, scale);
        // Centres the scaled bitmap. In the example above, x = paddingLeft + (100 - 200) / 2 =
        // paddingLeft - 50, so the middle 100 pixels land under the circle.
        mMatrix.postTranslate(getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f,
                getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);
        // The radius is half the shorter side, so the circle always fits inside the content area
        // and is centred in it.
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, mPaint);
    }

    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A recycled bitmap can't be drawn, so null is returned and onDraw skips drawing.
            return bitmap == null || bitmap.isRecycled() ? null : bitmap;
        }
        // 其他 Drawable（如 Glide 的过渡动画）按自身大小画到位图上
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        if (drawable == mCachedDrawable && mCachedBitmap != null
                && mCachedBitmap.getWidth() == w && mCachedBitmap.getHeight() == h) {
            // Same drawable at the same size: the old pixels are cleared to transparent rather
            // than a new bitmap being allocated, so leftovers from the previous frame don't show
            // through.
            mCachedBitmap.eraseColor(0);
        } else {
            mCachedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCachedDrawable = drawable;
        }
        Canvas canvas = new Canvas(mCachedBitmap);
        // The drawable's bounds are copied and restored after drawing into the bitmap. Otherwise
        // the bounds the ImageView set would be left at 0,0,w,h.
        android.graphics.Rect old = new android.graphics.Rect(drawable.getBounds());
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        drawable.setBounds(old);
        return mCachedBitmap;
    }
}
