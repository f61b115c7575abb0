// Stands in for the photo picker library's preview screen (cn.bingoogolapple.photopicker.activity), which Maven Central
// doesn't serve: shows one photo (file path or URL, through Glide) and saves a copy into the given folder. Needs
// <activity android:name="cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity"/> in the manifest.
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class BGAPhotoPreviewActivity extends Activity {
    private static final String EXTRA_PHOTO = "EXTRA_PHOTO";
    private static final String EXTRA_SAVE_IMG_DIR = "EXTRA_SAVE_IMG_DIR";

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, BGAPhotoPreviewActivity.class);
        }

        /** Folder the save button copies the photo into; without it there is no save button. */
        public IntentBuilder saveImgDir(File saveImgDir) {
            intent.putExtra(EXTRA_SAVE_IMG_DIR, saveImgDir);
            return this;
        }

        /** The photo: a file path or a URL. */
        public IntentBuilder previewPhoto(String photoPath) {
            intent.putExtra(EXTRA_PHOTO, photoPath);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    private String photo;
    private File saveImgDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photo = getIntent().getStringExtra(EXTRA_PHOTO);
        saveImgDir = (File) getIntent().getSerializableExtra(EXTRA_SAVE_IMG_DIR);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        // A plain ImageView: here the photo can't be pinch-zoomed or swiped, unlike the library's
        // preview, which pages through a list of photos with zoom.
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        root.addView(image, new FrameLayout.LayoutParams(-1, -1));
        if (saveImgDir != null) {
            TextView save = new TextView(this);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setBackgroundColor(Color.DKGRAY);
            save.setPadding(40, 20, 40, 20);
            save.setOnClickListener(v -> save());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END);
            params.setMargins(40, 40, 40, 40);
            root.addView(save, params);
        }
        setContentView(root);
        if (!TextUtils.isEmpty(photo)) {
            Glide.with(this).load(photo).into(image);
        }
    }

    /** Copies the photo (the file itself, or Glide's cached file for a URL) into saveImgDir, off the main thread. */
    private void save() {
        if (TextUtils.isEmpty(photo)) {
            return;
        }
        Context app = getApplicationContext();
        new Thread(() -> {
            boolean saved;
            try {
                File source = new File(photo).isFile() ? new File(photo) : Glide.with(app).asFile().load(photo).submit().get();
                String name = Uri.parse(photo).getLastPathSegment();
                if (TextUtils.isEmpty(name) || !name.contains(".")) {
                    name = System.currentTimeMillis() + ".jpg";
                }
                saveImgDir.mkdirs();
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = new FileOutputStream(new File(saveImgDir, name))) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                saved = true;
            } catch (Exception e) {
                saved = false;
            }
            final boolean ok = saved;
            runOnUiThread(() -> Toast.makeText(app, ok ? "已保存到 " + saveImgDir.getPath() : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
