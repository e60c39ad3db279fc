/*
 * Decodes a QR code from a still picture rather than from a camera feed. The picture comes either
 * from a file path in the "path" extra, decoded at once in onCreate, or from an image the user
 * picks through ACTION_GET_CONTENT, which comes back in onActivityResult. Both routes go through
 * decode, which loads a downscaled bitmap and runs decodeQRCode on a new thread, then posts the
 * outcome to the main thread through mHandler. handleResult then either hands the text back to a
 * caller that started this screen for a result, or acts on the text itself.
 */
package com.norlatro.zhcccus.zxing.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.ContactDetailsActivity;
import com.norlatro.zhcccus.qrcode.QRTribeDetailsActivity;
import com.norlatro.zhcccus.service.WebViewTest;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.HttpUtil;
import com.norlatro.zhcccus.util.Utils;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 二维码扫描。本机不使用摄像头取景：从相册选一张图片(或由 extra "path" 给出图片路径)，用 zxing 识别其中的二维码。
 * 以 startActivityForResult 打开时，结果放在 extra "result" 中返回；否则本页处理结果：
 * 群名片 {ID:群id,TYPE:1} 打开群详情，个人名片 {ID:IM账号,TYPE:0} 打开联系人详情，网址用网页打开。
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used only to match the picker's answer in onActivityResult.
     */
    private static final int REQUEST_PICK_IMAGE = 10003;
    /** 二维码名片的内容，例如 {ID:abc123,TYPE:1} */
    private static final Pattern CARD = Pattern.compile("^\\{\\s*ID\\s*:\\s*([^,}]+?)\\s*,\\s*TYPE\\s*:\\s*(\\d+)\\s*\\}$");
    /** 解码前图片的最大边长，太大的图片先缩小 */
    private static final int MAX_SIDE = 1600;

    private ImageView ivPicture;
    private TextView tvHint;
    /**
     * Bound to the main looper, so runnables posted from the decoding thread run on the UI thread
     * and may touch views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ivPicture = (ImageView) findViewById(R.id.iv_capture_picture);
        tvHint = (TextView) findViewById(R.id.tv_capture_hint);
        findViewById(R.id.tv_capture_back).setOnClickListener(this);
        findViewById(R.id.bt_capture_pick).setOnClickListener(this);

        // A non-empty path starts decoding right away, without waiting for a pick.
        String path = getIntent().getStringExtra("path");
        if (!TextUtils.isEmpty(path)) {
            // Yields a file: URI, which loadBitmap opens through the content resolver just like a
            // picked content: URI.
            decode(Uri.fromFile(new java.io.File(path)));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_capture_back) {
            finish();
        } else if (id == R.id.bt_capture_pick) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data URI, is ignored and the screen stays as it
        // was.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            decode(data.getData());
        }
    }

    /**
     * 在后台线程读图并识别，结果回到主线程
     */
    private void decode(final Uri uri) {
        // Set before the thread starts, so the user sees progress while decoding runs in the
        // background.
        tvHint.setText("正在识别...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = loadBitmap(uri);
                // No decode is tried when the image could not be read; the null bitmap picks the
                // error message below.
                final String text = bitmap == null ? null : decodeQRCode(bitmap);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have been closed while decoding ran; stop here so no
                        // views or intents are touched on a finishing activity.
                        if (isFinishing()) {
                            return;
                        }
                        if (bitmap == null) {
                            tvHint.setText("无法读取该图片");
                            return;
                        }
                        ivPicture.setImageBitmap(bitmap);
                        if (text == null) {
                            tvHint.setText("未发现二维码");
                        } else {
                            tvHint.setText(text);
                            // handleResult runs only for non-null text, so it can call trim and
                            // matcher without a null check.
                            handleResult(text);
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the width and height into options, without allocating
            // pixels.
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            // Worked example: for a 4000x3000 image, 4000/1 and 4000/2 are both above 1600, but
            // 4000/4 = 1000 is not, so sample is 4 and the bitmap is decoded at about 1000x750.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            // A fresh Options object drops inJustDecodeBounds; the stream is reopened because the
            // first one was consumed by the bounds pass.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            // Any failure to open or decode yields null, which decode shows as the "cannot read"
            // hint.
            Log.e(TAG, "loadBitmap: " + e);
            return null;
        }
    }

    /**
     * 识别图片中的二维码
     *
     * @return 二维码的文字，没有找到时为null
     */
    public static String decodeQRCode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel; decode passes a bitmap already limited by MAX_SIDE, but this public
        // method allocates whatever size its caller gives it.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // UTF-8 is set so that Chinese text in a code decodes correctly; TRY_HARDER trades speed
        // for accuracy.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        QRCodeReader reader = new QRCodeReader();
        try {
            // The hybrid binarizer, which uses local thresholds, is tried first; a
            // NotFoundException falls through to a second attempt with a global threshold.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
            return result.getText();
        } catch (NotFoundException e) {
            // 换一种二值化再试一次
        } catch (Exception e) {
            // Other decode errors are only logged; the method still goes on to the second attempt.
            Log.e("CaptureActivity", "decodeQRCode: " + e);
        }
        try {
            // Clears the reader's state before it is reused for the second decode.
            reader.reset();
            Result result = reader.decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), hints);
            return result.getText();
        } catch (Exception e) {
            // Any failure on the second pass means no code was found, so the caller receives null.
            return null;
        }
    }

    private void handleResult(String text) {
        // 由别的页面打开等结果时，交回结果
        if (getCallingActivity() != null) {
            // getCallingActivity is non-null only when this screen was opened with
            // startActivityForResult; the raw text is then returned without being interpreted.
            Intent data = new Intent();
            data.putExtra("result", text);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // Trimmed, so spaces or newlines around a card still match the anchored pattern.
        Matcher card = CARD.matcher(text.trim());
        if (card.matches()) {
            String id = card.group(1);
            // Only the exact string "1" is a group card; "0", "2" or "01" all open the contact
            // page.
            if ("1".equals(card.group(2))) {   //群名片
                Intent intent = new Intent(this, QRTribeDetailsActivity.class);
                intent.putExtra("tribeId", id);
                startActivity(intent);
            } else {                          //个人名片
                Intent intent = new Intent(this, ContactDetailsActivity.class);
                intent.putExtra("im_account", id);
                intent.putExtra("type", 0);
                intent.putExtra("isTel", 1);
                startActivity(intent);
            }
            // Finishes after starting the target, so Back from the card page does not return to
            // the scanner.
            finish();
        } else if (HttpUtil.isURl(text)) {
            // The URL test uses the untrimmed text, while the extra carries the trimmed text.
            Intent intent = new Intent(this, WebViewTest.class);
            intent.putExtra("url", text.trim());
            intent.putExtra("isChat", false);
            startActivity(intent);
            finish();
        } else {
            // For unrecognised text the screen stays open, with the decoded text shown in the
            // hint, so another image can be picked.
            Utils.showShortToast(this, "无法识别");
        }
    }
}
