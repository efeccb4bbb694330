/* Replacement of the personal utility library's FileUtils, which can't be had. */
package com.carlosefonseca.common.utils;

import com.carlosefonseca.common.CFApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.Nullable;

public final class FileUtils {
    private static final String TAG = CodeUtils.getTag(FileUtils.class);
    private static final String ASSETS = "@assets/";

    private FileUtils() {
    }

    /** Reads a file, or the app's asset for a path starting with @assets/. Null when missing. */
    @Nullable
    public static String StrFromFile(String path) {
        if (!path.startsWith(ASSETS)) return StrFromFile(new File(path));
        try {
            return read(CFApp.getContext().getAssets().open(path.substring(ASSETS.length())));
        } catch (IOException e) {
            Log.w(TAG, "No asset " + path);
            return null;
        }
    }

    @Nullable
    public static String StrFromFile(File file) {
        try {
            return read(new FileInputStream(file));
        } catch (IOException e) {
            Log.w(TAG, "Can't read " + file);
            return null;
        }
    }

    public static boolean StrToFile(String str, File file) {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(str.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Can't write " + file, e);
            return false;
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
