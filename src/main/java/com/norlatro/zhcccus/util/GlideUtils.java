/*
 * Glide helpers that load avatars, group icons and feed or banner images into ImageViews, plus
 * builders for the avatar and group-icon URLs. Each loader builds a RequestOptions with a crop or
 * transform, a cache policy and placeholder drawables, then starts the request at once with into.
 * The current-user and IM-avatar loaders add a signature from LoginUtils.getSystemTime, so cached
 * copies are bypassed when that value changes. dip2px is a standalone dp-to-pixel conversion.
 */
package com.norlatro.zhcccus.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.network.MyHttpHelper;

public class GlideUtils {
    /**
     * 加载当前用户头像
     */
    public static void getheadPortrait(ImageView imageView, Context context) {

        // With skipMemoryCache(true) and DiskCacheStrategy.ALL, every load comes from disk or
        // network. The time-based signature means a new value of getSystemTime produces a new
        // cache key, so a changed avatar at the same URL shows up.
        RequestOptions requestOptions = new RequestOptions().circleCrop()
                .signature(new ObjectKey(LoginUtils.getSystemTime(context)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fallback(R.mipmap.default_icon)//url为空的时候,显示的图片
                .placeholder(R.mipmap.default_icon)//加载成功前显示的图片
                .error(R.mipmap.default_icon)//失败后显示的图片
                .skipMemoryCache(true);
        RequestBuilder<Drawable> diskCacheStrategy = Glide.with(context)
                .asDrawable()
                .load(MyHttpHelper.getIconUrl(LoginUtils.getIcon(context)))
                .apply(requestOptions);

        diskCacheStrategy.into(imageView);
    }

    public static void loadHead(ImageView imageView, Context context, String icon) {

        // There is no signature here, so a cached image for the same URL is reused until the disk
        // cache drops it.
        RequestOptions requestOptions = new RequestOptions().circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fallback(R.mipmap.default_icon)//url为空的时候,显示的图片
                .placeholder(R.mipmap.default_icon)//加载成功前显示的图片
                .error(R.mipmap.default_icon)//失败后显示的图片
                .skipMemoryCache(true);
        RequestBuilder<Drawable> diskCacheStrategy = Glide.with(context)
                .asDrawable()
                .load(MyHttpHelper.getIconUrl(icon))
                .apply(requestOptions);

        diskCacheStrategy.into(imageView);
    }

    public static void loadMucHead(ImageView imageView, Context context, String url) {

        // The URL is loaded exactly as given, and the memory cache is allowed, which keeps
        // repeated group icons fast in lists.
        RequestOptions requestOptions = new RequestOptions().circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fallback(R.mipmap.default_icon)//url为空的时候,显示的图片
                .placeholder(R.mipmap.default_icon)//加载成功前显示的图片
                .error(R.mipmap.default_icon)//失败后显示的图片
                .skipMemoryCache(false);
        RequestBuilder<Drawable> diskCacheStrategy = Glide.with(context)
                .asDrawable()
                .load(url)
                .apply(requestOptions);

        diskCacheStrategy.into(imageView);
    }

    public static String getMucIcon(String jid, String type) {
        // jid and type are inserted into the query string as given, with no encoding.
        return AppConfig.CONFIG_URL + "room/getIcon?jid=" + jid + "&type=" + type;
    }

    public static void loadUserImIcon(ImageView imageView, Context context, String ImAccount) {

        // dontAnimate stops a cross-fade from flashing in recycled list rows. The signature ties
        // the cached image to LoginUtils.getSystemTime, as in getheadPortrait.
        RequestOptions requestOptions = new RequestOptions().circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .signature(new ObjectKey(LoginUtils.getSystemTime(context)))
                .fallback(R.mipmap.default_icon)//url为空的时候,显示的图片
                .placeholder(R.mipmap.default_icon)//加载成功前显示的图片
                .error(R.mipmap.default_icon)//失败后显示的图片
                .skipMemoryCache(false);
        Log.e("cc", "loadUserImIcon: " + getImIcon(ImAccount));
        RequestBuilder<Drawable> diskCacheStrategy = Glide.with(context)
                .asDrawable()
                .load(getImIcon(ImAccount))
                .apply(requestOptions);

        diskCacheStrategy.into(imageView);
    }

    public static String getImIcon(String imAccount) {
        // Avatars are bucketed by account modulo 10000. For example, "123456" gives 3456 and the
        // URL UPLOADURL + "avatar/t/3456/123456.jpg". A non-numeric account makes Integer.valueOf
        // throw NumberFormatException.
        int s = Integer.valueOf(imAccount) % 10000;
        return AppConfig.UPLOADURL + "avatar/t/" + String.valueOf(s) + "/" + imAccount + ".jpg";
    }

    /**
     * 加载服务位置图片
     */
    public static void loadPicture(ImageView imageView, Context context, String url) {

        // Only a placeholder is set, so a failed load falls back to Glide's default behavior.
        // DiskCacheStrategy.RESOURCE stores only the transformed result.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.mipmap.service_location_icon)//加载成功前显示的图片
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(true);
        RequestBuilder<Drawable> diskCacheStrategy = Glide.with(context)
                .asDrawable()
                .load(url)
                .apply(requestOptions);

        diskCacheStrategy.into(imageView);
    }

    /**
     * 加载校友头像图片
     */
    public static void AlumniHead(ImageView imageView, Context context, String url) {

        // ARGB_8888 keeps the transparent corners left by circleCrop.
        RequestOptions requestOptions = new RequestOptions().circleCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fallback(R.mipmap.default_icon)//url为空的时候,显示的图片
                .placeholder(R.mipmap.default_icon)//加载成功前显示的图片
                .error(R.mipmap.default_icon)//失败后显示的图片
                .skipMemoryCache(true);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    public static void loadDefaultIcon(ImageView imageView, Context context) {
        RequestOptions requestOptions = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .circleCrop();
        Glide.with(context).load(R.mipmap.default_icon).apply(requestOptions).into(imageView);
    }

    /**
     * 加载校友圈图片
     */
    public static void AlumniPicture(ImageView imageView, Context context, String url) {

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fallback(R.mipmap.service_location)//url为空的时候,显示的图片
                .placeholder(R.mipmap.service_location)//加载成功前显示的图片
                .error(R.mipmap.service_location)//失败后显示的图片
                .skipMemoryCache(true);
        // url must be non-null, because endsWith runs before Glide could apply the fallback
        // drawable. A GIF is loaded asBitmap, so only a still frame is shown. Only the lowercase
        // and uppercase ".gif" endings are matched.
        if (url.endsWith(".gif") || url.endsWith(".GIF")) {
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions).into(imageView);
        } else {

            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .apply(requestOptions).into(imageView);
        }

    }


    /**
     * 首页轮播图片
     */
    public static void Banner(ImageView imageView, Context context, String url) {

        RequestOptions requestOptions = new RequestOptions()
                .transforms(new CenterCrop(), new RoundedCorners(15))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fallback(R.mipmap.service_location)//url为空的时候,显示的图片
                .placeholder(R.mipmap.service_location)//加载成功前显示的图片
                .error(R.mipmap.service_location)//失败后显示的图片
                .skipMemoryCache(true);
        Glide.with(context).asDrawable()
                .load(url)
                .apply(requestOptions)
                .into(imageView);

    }

    //根据手机分辨率从dp转成px
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive values to the nearest pixel. For example, 10dp at density 3.0
        // gives 30.5, which truncates to 30.
        return (int) (dpValue * scale + 0.5f);
    }
}
