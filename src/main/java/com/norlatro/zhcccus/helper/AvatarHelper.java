/*
 * Loads a user's avatar into an ImageView with Glide, from a path built out of the numeric user
 * id. A single shared instance is used. Ids that are empty or not all digits produce no address.
 * The default icon is shown then, while loading and on error.
 */
package com.norlatro.zhcccus.helper;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.R;

/**
 * IM 用户头像：上传服务器上的 avatar/(t|o)/(id%10000)/id.jpg，t 为缩略图，o 为原图
 */
public class AvatarHelper {

    private static AvatarHelper instance;

    public static synchronized AvatarHelper getInstance() {
        if (instance == null) {
            instance = new AvatarHelper();
        }
        return instance;
    }

    private AvatarHelper() {
    }

    /**
     * 显示头像
     *
     * @param userId  IM 用户id(数字)
     * @param isThumb true 显示缩略图
     */
    public void displayAvatar(String userId, ImageView imageView, boolean isThumb) {
        String url = getAvatarUrl(userId, isThumb);
        // Disk caching of every variant avoids fetching the same avatar again when it is shown in
        // many rows.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fallback(R.mipmap.default_icon)//url为空的时候,显示的图片
                .placeholder(R.mipmap.default_icon)//加载成功前显示的图片
                .error(R.mipmap.default_icon);//失败后显示的图片
        Glide.with(imageView.getContext()).load(url).apply(options).into(imageView);
    }

    /** 头像地址；userId 不是数字时返回null */
    private static String getAvatarUrl(String userId, boolean isThumb) {
        // Returning null here makes Glide show the fallback image instead of trying a request.
        if (TextUtils.isEmpty(userId) || !TextUtils.isDigitsOnly(userId)) {
            return null;
        }
        long id = Long.parseLong(userId);
        // The id modulo 10000 picks a subfolder: user "123456" with a thumbnail gives UPLOADURL +
        // "avatar/t/3456/123456.jpg".
        return AppConfig.UPLOADURL + "avatar/" + (isThumb ? "t" : "o") + "/" + (id % 10000) + "/" + userId + ".jpg";
    }
}
