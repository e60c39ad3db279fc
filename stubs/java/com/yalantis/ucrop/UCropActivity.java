// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity), which no registry serves.
// Shows the picture with a frame of the asked aspect ratio (drag to move it, pinch to resize it); "完成" writes the
// framed part to the output Uri (JPEG, or PNG for a .png path) and returns RESULT_OK with that Uri, "取消" or back
// returns RESULT_CANCELED. Colours come from UCrop.Options.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private static final String TAG = "UCropActivity";
    /** Longest side of the picture as loaded for cropping. */
    private static final int MAX_SIDE = 2048;

    private Uri outputUri;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        outputUri = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        int toolbarColor = intent.getIntExtra(UCrop.EXTRA_TOOLBAR_COLOR, Color.DKGRAY);
        int activeColor = intent.getIntExtra(UCrop.EXTRA_ACTIVE_WIDGET_COLOR, Color.WHITE);
        int logoColor = intent.getIntExtra(UCrop.EXTRA_LOGO_COLOR, Color.GRAY);
        if (Build.VERSION.SDK_INT >= 21 && intent.hasExtra(UCrop.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, 0));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout toolbar = new LinearLayout(this);
        toolbar.setBackgroundColor(toolbarColor);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消", Color.WHITE);
        TextView title = button("裁剪", Color.WHITE);
        title.setGravity(Gravity.CENTER);
        TextView done = button("完成", Color.WHITE);
        toolbar.addView(cancel);
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(done);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)));

        cropView = new CropView(this, activeColor, logoColor);
        root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndFinish();
            }
        });

        float ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        Bitmap bitmap = null;
        try {
            bitmap = load(inputUri);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + inputUri, e);
        }
        // If the picture can't be read, this stub shows a toast and returns RESULT_CANCELED.
        // uCrop's activity instead returns UCrop.RESULT_ERROR with the error put in the result
        // Intent.
        if (bitmap == null || outputUri == null) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView.setPicture(bitmap, ratioX, ratioY);
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private Bitmap load(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private void cropAndFinish() {
        Bitmap picture = cropView.picture;
        Rect frame = cropView.frameInPicture();
        if (picture == null || frame.width() <= 0 || frame.height() <= 0) {
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(picture, frame.left, frame.top, frame.width(), frame.height());
        String path = outputUri.getPath();
        // The format is picked from a .png ending of the output path, and the quality is fixed at
        // 90. uCrop takes both from UCrop.Options (setCompressionFormat, JPEG by default;
        // setCompressionQuality, 90 by default), whatever the path.
        boolean png = path != null && path.toLowerCase().endsWith(".png");
        try {
            OutputStream out = getContentResolver().openOutputStream(outputUri);
            try {
                if (!cropped.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("cannot encode the cropped picture");
                }
            } finally {
                out.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot write " + outputUri, e);
            Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
            // A failed write also ends with RESULT_CANCELED here, where uCrop reports
            // UCrop.RESULT_ERROR with the error.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Only the output Uri is returned. uCrop's result also carries the crop's aspect ratio,
        // output width and height, and offsets as extras.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, outputUri));
        finish();
    }

    /** The picture fitted into the view, and the crop frame over it (kept in picture pixels). */
    static class CropView extends View {

        Bitmap picture;
        private float ratio;               // width / height of the frame; 0 = the whole picture
        private final RectF frame = new RectF();
        private final RectF shown = new RectF();
        private float scale = 1f;           // view pixels per picture pixel
        private float lastX, lastY;
        private final Paint picturePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint dimPaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final ScaleGestureDetector scaleDetector;

        CropView(Context context, int frameColor, int textColor) {
            super(context);
            setBackgroundColor(Color.BLACK);
            dimPaint.setColor(0x99000000);
            framePaint.setColor(frameColor);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
            textPaint.setColor(textColor);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
            scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    resizeFrame(detector.getScaleFactor());
                    return true;
                }
            });
        }

        void setPicture(Bitmap bitmap, float ratioX, float ratioY) {
            picture = bitmap;
            ratio = ratioX > 0 && ratioY > 0 ? ratioX / ratioY : 0;
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float fw = w, fh = h;
            if (ratio > 0) {
                if (w / h > ratio) {
                    fw = h * ratio;
                } else {
                    fh = w / ratio;
                }
            }
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
            invalidate();
        }

        Rect frameInPicture() {
            Rect r = new Rect(Math.round(frame.left), Math.round(frame.top), Math.round(frame.right), Math.round(frame.bottom));
            if (picture != null) {
                r.intersect(0, 0, picture.getWidth(), picture.getHeight());
            }
            return r;
        }

        private void resizeFrame(float factor) {
            float w = picture.getWidth(), h = picture.getHeight();
            float max = Math.min(w / frame.width(), h / frame.height());
            float min = Math.min(w, h) / 8 / Math.min(frame.width(), frame.height());
            float f = Math.max(min, Math.min(max, factor));
            float fw = frame.width() * f, fh = frame.height() * f;
            float cx = frame.centerX(), cy = frame.centerY();
            frame.set(cx - fw / 2, cy - fh / 2, cx + fw / 2, cy + fh / 2);
            moveFrame(0, 0);
        }

        /** Moves the frame by (dx, dy) picture pixels, keeping it inside the picture. */
        private void moveFrame(float dx, float dy) {
            float x = Math.max(0, Math.min(picture.getWidth() - frame.width(), frame.left + dx));
            float y = Math.max(0, Math.min(picture.getHeight() - frame.height(), frame.top + dy));
            frame.offsetTo(x, y);
            invalidate();
        }

        /**
         * Here, dragging and pinching move and resize the frame over a still picture. In uCrop the
         * frame stays fixed, and these gestures move, zoom and rotate the picture under it.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (picture == null) {
                return false;
            }
            scaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        moveFrame((event.getX() - lastX) / scale, (event.getY() - lastY) / scale);
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                    return true;
                default:
                    return true;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int vw = getWidth(), vh = getHeight();
            if (picture == null) {
                canvas.drawText("正在加载图片…", vw / 2f, vh / 2f, textPaint);
                return;
            }
            float margin = 16 * getResources().getDisplayMetrics().density;
            scale = Math.min((vw - 2 * margin) / picture.getWidth(), (vh - 2 * margin) / picture.getHeight());
            float pw = picture.getWidth() * scale, ph = picture.getHeight() * scale;
            shown.set((vw - pw) / 2, (vh - ph) / 2, (vw + pw) / 2, (vh + ph) / 2);
            canvas.drawBitmap(picture, null, shown, picturePaint);
            float l = shown.left + frame.left * scale, t = shown.top + frame.top * scale;
            float r = shown.left + frame.right * scale, b = shown.top + frame.bottom * scale;
            canvas.drawRect(shown.left, shown.top, shown.right, t, dimPaint);
            canvas.drawRect(shown.left, b, shown.right, shown.bottom, dimPaint);
            canvas.drawRect(shown.left, t, l, b, dimPaint);
            canvas.drawRect(r, t, shown.right, b, dimPaint);
            canvas.drawRect(l, t, r, b, framePaint);
        }
    }
}
