/*
 * Plugs the app's Glide helper into the gallerypick library as its image loader. The activity,
 * width and height arguments go unused, and clearing the memory cache does nothing.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.app.Activity;
import android.content.Context;

import com.norlatro.zhcccus.util.GlideUtils;
import com.yancy.gallerypick.widget.GalleryImageView;

public class ImageLoader implements com.yancy.gallerypick.inter.ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height) {
        GlideUtils.loadPicture(galleryImageView,context,path);
    }

    @Override
    public void clearMemoryCache() {
    }
}
