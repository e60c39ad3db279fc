/*
 * Grab-bag of static Android helpers used across screens: toasts that hop to the main thread,
 * keyboard and network checks, Gson-based JSON detection and log formatting, emoji filtering of
 * input, relative time labels, camera file Uris, window dimming, opening finished downloads and a
 * shared loading dialog. The only shared state is the public progressDialog field, which
 * getProgress replaces and callers dismiss.
 */
package com.norlatro.zhcccus.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norlatro.zhcccus.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    private static final String TAG = "Utils";

    /** getProgress 弹出的加载框，调用方自行 dismiss */
    public static Dialog progressDialog;

    public static void showShortToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void showLongToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG, false);
    }

    /** 屏幕居中显示的提示 */
    public static void showCenterToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT, true);
    }

    /**
     * Shared by the three public toast methods; a null context drops the message silently.
     */
    private static void toast(final Context context, final String msg, final int duration, final boolean center) {
        if (context == null) {
            return;
        }
        // 子线程（如网络回调）里弹提示时转到主线程
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-posts itself with the same arguments; on the main thread the second call passes
            // this check and shows the toast.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toast(context, msg, duration, center);
                }
            });
            return;
        }
        // The application context keeps the toast from holding on to an Activity that may finish
        // while the toast is visible.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /** 是否有可用网络 */
    public static boolean readNetworkState(Context context) {
        // Same test as SystemUtil.hasNet; a network that is only connecting counts as unavailable.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** 隐藏软键盘 */
    public static void closeKeyboard(Context context) {
        // Only an Activity has a window to take a token from; other contexts are ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still supplies the window token that the input
            // method needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** 让输入框获得焦点并弹出软键盘 */
    public static void showKeyboard(EditText editText, Context context) {
        // Focus is taken first because the input method is shown for the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** 系统高于 4.4 时用系统 WebView（WebViewTest），否则用 X5（WebViewTestX5） */
    public static boolean compareLevel() {
        // KITKAT is API 19, so this is true from API 20 upward.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    /** 是否为 JSON 对象文本（分享的卡片消息） */
    public static boolean isJson(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            JsonElement element = new JsonParser().parse(content);
            // Only objects count: "{}" gives true, while "[1]" or "5" parse but give false; parse
            // errors also give false.
            return element.isJsonObject();
        } catch (Exception e) {
            return false;
        }
    }

    /** 输入是否合法：含表情等符号时返回 false */
    public static boolean isRightChart(String text) {
        if (text == null) {
            return false;
        }
        // Walks by code point, so a surrogate pair is tested once as a single character; null
        // gives false and an empty string gives true.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // Any code point above U+FFFF is rejected, which covers most emoji but also every
            // other supplementary character; the listed BMP ranges, single code points and
            // private-use characters are refused as well.
            if (Character.isSupplementaryCodePoint(cp)            // 大部分 emoji
                    || (cp >= 0x2190 && cp <= 0x21FF)             // 箭头
                    || (cp >= 0x2300 && cp <= 0x23FF)             // 杂项技术符号
                    || (cp >= 0x2460 && cp <= 0x24FF)             // 带圈字母数字
                    || (cp >= 0x25A0 && cp <= 0x27BF)             // 几何图形、杂项符号、装饰符号
                    || (cp >= 0x2900 && cp <= 0x297F)
                    || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || (cp >= 0xFE00 && cp <= 0xFE0F)             // 变体选择符
                    || cp == 0x200D || cp == 0x20E3
                    || cp == 0x00A9 || cp == 0x00AE || cp == 0x3030 || cp == 0x303D
                    || cp == 0x3297 || cp == 0x3299
                    || Character.getType(cp) == Character.PRIVATE_USE) {
                return false;
            }
            i += Character.charCount(cp);
        }
        return true;
    }

    /** 文本转为显示用的 CharSequence（无表情资源，保留原文） */
    public static CharSequence getContent(String content) {
        if (content == null) {
            return "";
        }
        // StringUtils strips control characters and normalizes line breaks before
        // HtmlUtils.transform200SpanString builds the displayed text.
        return HtmlUtils.transform200SpanString(StringUtils.replaceSpecialChar(content), false);
    }

    /**
     * 发布时间（秒）转为"刚刚""5分钟前""3小时前""2天前""1个月前""1年前"
     */
    public static String getTimeFormatText(int seconds) {
        // Integer division truncates each unit, with months as 30 days and years as 365: 7,200 s
        // gives "2小时前" and 40 days (3,456,000 s) gives "1个月前". A time in the future yields a
        // negative diff and "刚刚".
        long diff = System.currentTimeMillis() / 1000L - seconds;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        }
        if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        }
        if (diff < 30L * 24 * 60 * 60) {
            return diff / (24 * 60 * 60) + "天前";
        }
        if (diff < 365L * 24 * 60 * 60) {
            return diff / (30L * 24 * 60 * 60) + "个月前";
        }
        return diff / (365L * 24 * 60 * 60) + "年前";
    }

    /** "yyyy-MM-dd HH:mm:ss" 转为毫秒时间戳，无法解析时返回 0 */
    public static long dateToStamp(String time) {
        try {
            // Parsed in the device's default time zone; null input raises NullPointerException
            // inside parse, which is caught like a format error.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
            return date.getTime();
        } catch (ParseException | NullPointerException e) {
            Log.e(TAG, "dateToStamp: " + e.getMessage());
            return 0;
        }
    }

    /** 按括号层级缩进 JSON（或 toString）文本，便于打印日志 */
    public static String format(String json) {
        // Indents by tracking bracket depth character by character instead of parsing, so it also
        // accepts non-JSON toString output. Example: {"a":1,"b":[2]} puts "a":1, and "b":[ at
        // depth one and 2 at depth two, with each closing bracket on its own line at the depth of
        // its opener.
        if (json == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        int level = 0;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // A quote toggles string mode unless the previous character is a backslash, so
            // brackets and commas inside string values are copied unchanged.
            if (c == '"' && (i == 0 || json.charAt(i - 1) != '\\')) {
                inString = !inString;
            }
            if (inString) {
                sb.append(c);
                continue;
            }
            switch (c) {
                case '{':
                case '[':
                    sb.append(c).append('\n');
                    level++;
                    indent(sb, level);
                    break;
                case '}':
                case ']':
                    sb.append('\n');
                    // Clamped at zero so surplus closing brackets cannot push the depth negative.
                    level = Math.max(0, level - 1);
                    indent(sb, level);
                    sb.append(c);
                    break;
                case ',':
                    sb.append(c).append('\n');
                    indent(sb, level);
                    // 跳过逗号后原有的空格
                    while (i + 1 < json.length() && json.charAt(i + 1) == ' ') {
                        i++;
                    }
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void indent(StringBuilder sb, int level) {
        for (int i = 0; i < level; i++) {
            sb.append("    ");
        }
    }

    /** 实体的 JSON 文本，用于日志 */
    public static String getModelString(Object model) {
        // Serializes compactly with Gson, then indents with format; Gson omits null fields by
        // default.
        return format(new Gson().toJson(model));
    }

    /**
     * 实体转 JSON。method 1：紧凑格式（用于缓存）；其他：缩进格式
     */
    public static String toJson(Object object, int method) {
        if (method == 1) {
            return new Gson().toJson(object);
        }
        return new GsonBuilder().setPrettyPrinting().create().toJson(object);
    }

    /** 拍照/裁剪用的缓存图片文件 Uri（file://） */
    public static Uri getMediaFileCacheUri(Context context) {
        // Prefers the external cache and falls back to internal cache when external storage is
        // unavailable (null).
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File mediaDir = new File(dir, "images");
        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }
        // The name is unique only to the millisecond, and only a Uri is returned: the file itself
        // is not created here.
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        return Uri.fromFile(new File(mediaDir, name));
    }

    /** 交给相机的输出 Uri：targetSdk 24 起不能把 file:// 交给别的应用，用 FileProvider 的 content:// 指向同一文件 */
    public static Uri getCameraOutputUri(Context context, Uri fileUri) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(fileUri.getPath()));
    }

    /** 设置当前窗口背景透明度（弹出 PopupWindow 时变暗） */
    public static void BackgroudAlpha(float alpha, Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        // Dimming is flagged only while alpha is below 1, so passing 1f restores both the
        // transparency and the flag.
        if (alpha < 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Attribute changes take effect only once they are written back with setAttributes.
        activity.getWindow().setAttributes(lp);
    }

    /** 下载完成：打开下载好的文件（新版本 apk 即进入安装） */
    public static void SelectDownload(long downloadId, Context context) {
        // -1 marks an absent download id and is ignored.
        if (downloadId == -1) {
            return;
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            return;
        }
        // A null Uri means the download did not finish successfully.
        Uri uri = manager.getUriForDownloadedFile(downloadId);
        if (uri == null) {
            Log.e(TAG, "SelectDownload: 下载失败 " + downloadId);
            return;
        }
        String type = manager.getMimeTypeForDownloadedFile(downloadId);
        if (TextUtils.isEmpty(type)) {
            // Without a reported type, the file is treated as an APK so the package installer
            // handles it.
            type = "application/vnd.android.package-archive";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // NEW_TASK allows starting from a non-Activity context, and the read grant lets the
        // receiving app open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** 显示加载框，保存在 progressDialog 中 */
    public static void getProgress(Context context) {
        // Only one dialog is tracked: a showing predecessor is dismissed before the field is
        // replaced.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.loading));
        // Outside touches are ignored, but the back key can still cancel because setCancelable is
        // left at its default.
        dialog.setCanceledOnTouchOutside(false);
        progressDialog = dialog;
        dialog.show();
    }
}
