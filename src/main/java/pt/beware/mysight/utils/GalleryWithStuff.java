package pt.beware.mysight.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.carlosefonseca.common.utils.UIL;

import java.io.File;
import java.util.List;

/** Images side by side, scrolling sideways; a tap on one is a tap on the gallery. */
public class GalleryWithStuff extends HorizontalScrollView {

    private final LinearLayout mImages;
    private int mImageWidth;

    public GalleryWithStuff(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImages = new LinearLayout(context);
        addView(mImages);
    }

    public void setImageWidth(int imageWidth) {
        mImageWidth = imageWidth;
    }

    /** Each image at the set width and 3/4 of it in height. */
    public void setupWithImageList(List<File> files) {
        mImages.removeAllViews();
        for (File file : files) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageBitmap(UIL.loadSync(file));
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });
            mImages.addView(image, new LinearLayout.LayoutParams(mImageWidth, mImageWidth * 3 / 4));
        }
    }
}
