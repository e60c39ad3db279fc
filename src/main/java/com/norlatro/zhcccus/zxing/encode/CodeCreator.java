/*
 * Builds QR code bitmaps with ZXing: createQRCode encodes text into a black-on-white matrix of
 * QR_SIZE pixels, and addLogo can then paint a picture onto a copy of the result, over a white
 * square in the centre. The two calls are meant to be chained, with the output of createQRCode
 * passed to addLogo.
 */
package com.norlatro.zhcccus.zxing.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class CodeCreator {

    /** 二维码图片的边长(像素) */
    private static final int QR_SIZE = 500;

    /**
     * 把文字生成为二维码(黑色码，白色底)。容错级别 H，中间可以再盖上 logo(见 addLogo)。
     */
    public static Bitmap createQRCode(String content) throws WriterException {
        // Error correction level H lets a code stay readable with part of it covered, which is
        // what leaves room for the centre logo.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of one module keeps a thin white quiet zone around the code instead of the
        // wider default border.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Row-major: pixel (x, y) sits at index y*width + x, which matches the stride
                // given to setPixels below.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 在二维码中间画上 logo(边长为二维码的 1/5，带白边)
     *
     * @return 新图片；没有 logo 时返回原二维码
     */
    public static Bitmap addLogo(Bitmap src, Bitmap logo) {
        if (src == null) {
            return null;
        }
        if (logo == null || logo.getWidth() == 0 || logo.getHeight() == 0) {
            // A missing or empty logo returns the same src object rather than a copy, so callers
            // must not recycle one bitmap assuming the other stays valid.
            return src;
        }
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        // Worked example for a 500x500 code: logoSize is 100, border is max(2, 8) = 8, and left
        // and top are 200, so the white square spans 192 to 308 on both axes.
        int logoSize = Math.min(srcWidth, srcHeight) / 5;
        int border = Math.max(2, logoSize / 12);
        int left = (srcWidth - logoSize) / 2;
        int top = (srcHeight - logoSize) / 2;

        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        canvas.drawRect(new Rect(left - border, top - border, left + logoSize + border, top + logoSize + border),
                whitePaint());
        // The whole logo is scaled into the centre square, which stretches it when it is not
        // square.
        canvas.drawBitmap(logo, new Rect(0, 0, logo.getWidth(), logo.getHeight()),
                new Rect(left, top, left + logoSize, top + logoSize), null);
        return bitmap;
    }

    private static Paint whitePaint() {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}
