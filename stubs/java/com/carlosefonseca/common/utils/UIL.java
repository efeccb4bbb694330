/*
 * Replacement of the personal utility library's UIL, which can't be had: loads images through
 * Universal Image Loader. A plain file name is a file in the app's external files, a path a local file.
 */
package com.carlosefonseca.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.carlosefonseca.common.CFApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;

import org.jetbrains.annotations.Nullable;

public final class UIL {

    private UIL() {
    }

    public static void initUIL(Context context) {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }

    @Nullable
    public static Bitmap getIcon(@Nullable String name, int width, int height) {
        return loadSync(name, width, height);
    }

    @Nullable
    public static Bitmap loadSync(@Nullable String name, int width, int height) {
        if (name == null) return null;
        String uri = name.contains("://") ? name : Uri.fromFile(name.startsWith("/") ? new File(name)
                : new File(CFApp.getContext().getExternalFilesDir(null), name)).toString();
        return ImageLoader.getInstance().loadImageSync(uri, new ImageSize(width, height));
    }

    @Nullable
    public static Bitmap loadSync(File file) {
        return ImageLoader.getInstance().loadImageSync(Uri.fromFile(file).toString());
    }
}
