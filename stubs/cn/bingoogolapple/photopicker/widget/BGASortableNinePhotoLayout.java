// Stands in for the photo picker library's photo grid (cn.bingoogolapple.photopicker.widget), which Maven Central
// doesn't serve: a view holding the paths of the picked photos and showing them as thumbnails.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BGASortableNinePhotoLayout extends LinearLayout {
    private final ArrayList<String> data = new ArrayList<>();

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the photos shown with these paths. */
    public void setData(ArrayList<String> photos) {
        data.clear();
        if (photos != null) {
            data.addAll(photos);
        }
        removeAllViews();
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72, getResources().getDisplayMetrics());
        for (String photo : data) {
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(0, 0, size / 8, 0);
            addView(thumb, params);
            Glide.with(getContext()).load(photo).into(thumb);
        }
    }

    /** The paths of the photos held, in order. */
    public ArrayList<String> getData() {
        return data;
    }
}
