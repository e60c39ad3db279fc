// Stand-in for GalleryPick (com.yancy.gallerypick), written for this project from its callers: how the picker asks
// the app to show a picture file in a thumbnail view, and to drop its image cache.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;

import com.yancy.gallerypick.widget.GalleryImageView;

public interface ImageLoader {

    void displayImage(Activity activity, Context context, String path, GalleryImageView galleryImageView, int width, int height);

    void clearMemoryCache();
}
