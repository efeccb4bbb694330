/*
 * open turns the files into absolute path strings in the "files" extra. onCreate rebuilds the
 * Files from those paths and shows them in a black GalleryWithStuff, each image as wide as the
 * screen.
 */
package pt.beware.mysight.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pt.beware.mysight.MySightActivity;

/** The images full screen. */
public class ZoomGalleryActivity extends MySightActivity {

    private static final String FILES_KEY = "files";

    public static void open(Activity activity, List<File> files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) paths.add(file.getAbsolutePath());
        activity.startActivity(new Intent(activity, ZoomGalleryActivity.class).putStringArrayListExtra(FILES_KEY, paths));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<File> files = new ArrayList<>();
        // Expects the extra written by open; getStringArrayListExtra gives null when the extra is
        // absent.
        for (String path : getIntent().getStringArrayListExtra(FILES_KEY)) files.add(new File(path));
        GalleryWithStuff gallery = new GalleryWithStuff(this, null);
        gallery.setBackgroundColor(Color.BLACK);
        // Each image is screen-wide and 3/4 as tall. For example, a 1080 px wide screen gives 1080
        // x 810 images, one screen per image when scrolling.
        gallery.setImageWidth(getResources().getDisplayMetrics().widthPixels);
        gallery.setupWithImageList(files);
        setContentView(gallery);
    }
}
