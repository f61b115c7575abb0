/*
 * Collects feedback text, an optional contact and picked photos, then posts them through HttpTool.
 * Tapping the photo row opens the system content picker. Each returned image is copied into a new
 * file in the external cache, and its path is appended to the photo layout's list, which Submit
 * hands over as it stands. Submit shows a loading indicator that both callbacks dismiss. The reply
 * code then decides between closing the screen, logging out on 403, or showing the server's
 * message.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 意见反馈: the user writes what to tell, a contact, and may add photos (a tap on the photo row
 * picks one from the gallery); Submit sends them to the backend.
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches, so only the picker's result is handled.
     */
    private static final int REQUEST_PHOTO = 1;

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.et_word)
    public EditText et_word;
    @BindView(R.id.et_contact)
    public EditText et_contact;
    @BindView(R.id.snpl_moment_add_photos)
    public BGASortableNinePhotoLayout mPhotosSnpl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        title.setText("意见反馈");
        mPhotosSnpl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PHOTO);
            }
        });
    }

    /**
     * The picked picture is copied into the app's cache, so that it can be sent as a file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request, or a result without a content Uri leaves the photo
        // list unchanged.
        if (requestCode != REQUEST_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The timestamp in the name keeps each pick in its own file, so adding the same picture
        // twice yields two entries.
        File file = new File(getExternalCacheDir(), "feedback_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | NullPointerException e) {
            Log.e("msg", "feedback photo: " + e);
            showToast("图片读取失败");
            return;
        }
        // setData clears the layout's own list first, so it gets a copy.
        ArrayList<String> photos = new ArrayList<>(mPhotosSnpl.getData());
        photos.add(file.getPath());
        mPhotosSnpl.setData(photos);
    }

    @OnClick(R.id.backview)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_Submit)
    void Submit() {
        String word = et_word.getText().toString().trim();
        // Only the text is required; an empty contact is sent as an empty string.
        if (TextUtils.isEmpty(word)) {
            showToast("请输入反馈内容");
            return;
        }
        String contact = et_contact.getText().toString().trim();
        showLoading();
        new HttpTool().postFeedback(word, contact, mPhotosSnpl.getData(), new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Example: {"code":200} closes the screen, {"code":403} logs the user out, and
                    // {"code":500,"message":"x"} shows x, or the default failure text when message
                    // is absent.
                    if (jsonObject.getInt("code") == 200) {
                        showToast("提交成功，感谢您的反馈");
                        // The reply comes on an OkHttp thread; the screen closes on the UI thread.
                        runOnUiThread(() -> finish());
                    } else if (jsonObject.getInt("code") == 403) {
                        UtilTool.logout(FeedbackActivity.this);
                        showToast(getString(R.string.remote_login));
                    } else {
                        showToast(jsonObject.optString("message", "提交失败"));
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                    showToast("提交失败");
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // A network error or timeout only dismisses the loading and toasts, so the typed
                // text and photos stay for another try.
                super.onFailure(call, e);
                dismissLoading();
                showToast(getString(R.string.request_timeout));
            }
        });
    }
}
