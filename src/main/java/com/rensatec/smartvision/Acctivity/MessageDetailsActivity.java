/*
 * Shows one message in detail, driven by intent extras: a device message arrives as a JSON
 * MessageModel, any other message as a JSON MessageBean, and the isDeviceType flag read in
 * onCreate decides which of the two later handlers use. For device messages, Glide shows the
 * stored local copy if there is one; otherwise it loads the remote image, saves it under the app's
 * files directory and records that path in the LitePal table. A remote load, or a failed load,
 * also marks an unread message as read and sets result code 2. Tapping the image opens a BGA photo
 * preview, first downloading and decrypting the picture when imgUrlKey is 1. The delete button
 * removes the message through the local table plus the server, or through the Tuya message
 * service, then finishes with result code 1 carrying the message id.
 */
package com.rensatec.smartvision.Acctivity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCTool;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.sdk.bean.message.MessageBean;
import com.rensatec.smartvision.Model.MessageModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

/**
 * Expects BaseActivity to supply showLoading, dismissLoading and showToast, which the delete and
 * read-flag paths pair up around asynchronous calls.
 */
public class MessageDetailsActivity extends BaseActivity {

    private static final String TAG = "MessageDetailsActivity";

    @BindView(R.id.titleview)
    public TextView title;
    @BindView(R.id.tv_details_title)
    public TextView tv_details_title;
    @BindView(R.id.tv_details_time)
    public TextView tv_details_time;
    @BindView(R.id.btn_preservation)
    public TextView btn_preservation;
    @BindView(R.id.img_details_pic)
    public DecryptImageView img_details_pic;

    /**
     * Set only when isDeviceType is false, so code reading it must run only on the non-device
     * path.
     */
    private MessageBean messageBean;
    /**
     * Set only for device messages. Its localImageUrl is overwritten after a remote image is
     * saved, so later taps and the result intent use the saved file.
     */
    private MessageModel messageModel;
    /**
     * 1 means attachPics holds "url@key" for an encrypted image, which selects the decrypting
     * display and the download-then-preview path.
     */
    private int imgUrlKey;
    /**
     * Filled only by RecordImg from a server reply. When non-empty it takes precedence over
     * attachPics in details_pic.
     */
    private String imageUrl;
    private Boolean isDeviceType = false; //用来区分消息是否为设备消息
    /**
     * Passed unchanged to deleteMsgById; it is null when the intent lacks the extra.
     */
    private String host = "";//服务器地址
    /**
     * Defaults to 0; any value other than 1 shows the delete button.
     */
    private int intAlarmMsg;
    /**
     * True when Glide loads the stored local path; the load listener then skips saving another
     * copy.
     */
    private boolean isLocal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagedetails);
        ButterKnife.bind(this);
        title.setText(getString(R.string.message_details));
        // A missing extra means false, so such intents take the MessageBean path.
        isDeviceType = getIntent().getBooleanExtra("isDeviceType",false);
        intAlarmMsg = getIntent().getIntExtra("intAlarmMsg",0);
        host = getIntent().getStringExtra("host");
        if(isDeviceType){  //设备消息
            String MessageModelStr = getIntent().getStringExtra("MessageModel");
            Log.e("msg_MessageModel",MessageModelStr);
            imgUrlKey = getIntent().getIntExtra("imgUrlKey",0);
            messageModel = new Gson().fromJson(MessageModelStr,MessageModel.class);
            // Only the two alarm types checked here get a title; any other type shows an empty
            // title.
            String title=messageModel.getAlarmType().equals("motionDetect")? "检测到物体移动":
                    messageModel.getAlarmType().equals("personsDetection")?"发现有人":"";
            tv_details_title.setText(title);
            tv_details_time.setText(UtilTool.stampToDate_record(messageModel.getAlarmTime()));
            String loadingLocalImageUrl = "";
            // A non-empty localImageUrl means the listener below saved a copy earlier, so the
            // remote image is not fetched again.
            if(messageModel.getLocalImageUrl() != null && !messageModel.getLocalImageUrl().isEmpty()){
                //存在本地图
                loadingLocalImageUrl = messageModel.getLocalImageUrl();
                isLocal=true;
            }else {
                //加载远端图
                loadingLocalImageUrl = messageModel.getImageUrl();
                isLocal=false;
            }
            // Stays unclickable until the listener confirms there is a local file to preview.
            img_details_pic.setClickable(false);
            // Shows a placeholder while loading and an error drawable on failure. Both listener
            // methods return false, so Glide still puts the bitmap or the error drawable on the
            // view.
            Glide.with(MessageDetailsActivity.this)
                    .asBitmap()
                    .load(loadingLocalImageUrl)
                    .fitCenter()
                    .placeholder(R.mipmap.message_loading)
                    .error(R.mipmap.message_out_of_date)
                    .listener(new RequestListener<Bitmap>() {//图片加载监听

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            Log.e(TAG, "Glide onLoadFailed");
                            // View and result updates are posted to the UI thread because they
                            // touch the view and the activity result.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    img_details_pic.setClickable(false);//加载失败不可以点击
                                    // For unread messages UpdateBatcgReadFlagById sets result 2
                                    // once the local update finishes. Read messages set the same
                                    // result directly, so the caller still gets the id and local
                                    // path.
                                    if(messageModel.getFlagRead() != 1){//未读则标记为已读
                                        UpdateBatcgReadFlagById();
                                    }else {
                                        Intent intent = new Intent();
                                        intent.putExtra("mId",messageModel.getRemoteId());
                                        intent.putExtra("localImageUrl",messageModel.getLocalImageUrl());
                                        setResult(2,intent);
                                    }
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            Log.e(TAG, "Glide onResourceReady");
                            // Only remotely loaded bitmaps are written to disk; a local load only
                            // enables tapping.
                            if(!isLocal){//远端图存到本地，本地图不做操作
                                try {
                                    //存图
                                    FileUtils.createOrExistsDir(getFilesDir()+"/alarm");
                                    // Each save gets a new name from the current millisecond time,
                                    // <millis>.png, in an "alarm" folder under the app's internal
                                    // files directory.
                                    File yourFile = new File(getFilesDir()+"/alarm", System.currentTimeMillis() + ".png");
                                    FileOutputStream stream = new FileOutputStream(yourFile);
                                    try {
                                        // PNG is lossless, so the quality value has no effect on
                                        // the output.
                                        resource.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                        stream.flush();
                                    } finally {
                                        stream.close();
                                    }
                                    Log.e(TAG,"图片保存成功: "+yourFile.getAbsolutePath());
                                    //更新本地图存下位置
                                    ContentValues values = new ContentValues();
                                    values.put("localImageUrl", yourFile.getAbsolutePath());
                                    // Rows are matched by uid and alarmTime rather than remoteId.
                                    // The in-memory model is updated next so the result intent and
                                    // later taps see the new path.
                                    LitePal.updateAll(MessageModel.class, values,"uid = ? and alarmTime = ?",messageModel.getUid(),messageModel.getAlarmTime());
                                    messageModel.setLocalImageUrl(yourFile.getAbsolutePath());
                                    runOnUiThread(()->{
                                        img_details_pic.setClickable(true);
                                    });
                                } catch (IOException e){//不抛出异常
                                    Log.e(TAG,"图片保存异常: "+e.toString());
                                    e.printStackTrace();
                                    runOnUiThread(()->{
                                        img_details_pic.setClickable(false);
                                    });
                                }finally {
                                    // Runs whether or not the save succeeded. After a failure the
                                    // result intent carries the old localImageUrl.
                                    if(messageModel.getFlagRead() != 1){//未读则标记为已读
                                        UpdateBatcgReadFlagById();
                                    }else {
                                        Intent intent = new Intent();
                                        intent.putExtra("mId",messageModel.getRemoteId());
                                        intent.putExtra("localImageUrl",messageModel.getLocalImageUrl());
                                        setResult(2,intent);
                                    }
                                }
                            }else {
                                // A local copy already exists, so tapping can preview it at once.
                                runOnUiThread(()->{
                                    img_details_pic.setClickable(true);
                                });
                            }
                            return false;
                        }
                    }).into(img_details_pic);
        }else {
            String strBean = getIntent().getStringExtra("MessageBean");
            Log.e("messageBean",strBean);
            imgUrlKey = getIntent().getIntExtra("imgUrlKey",0);
            messageBean = new Gson().fromJson(strBean,MessageBean.class);
            tv_details_title.setText(messageBean.getMsgTypeContent());
            tv_details_time.setText(messageBean.getDateTime());
            // With key 1, attachPics is "url@key": for example "a.jpeg@k" gives URL "a.jpeg" and
            // the bytes of "k", and DecryptImageView uses that key. Without an '@', split[1] does
            // not exist.
            if(imgUrlKey==1){
                if(!TextUtils.isEmpty(messageBean.getAttachPics())){
                    String[] split = messageBean.getAttachPics().split("@");
                    img_details_pic.setImageURI(split[0], split[1].getBytes());
                }
            }else {
                // Otherwise attachPics is taken as a plain image URI.
                img_details_pic.setImageURI(messageBean.getAttachPics());
            }
        }
        // The button is hidden by default in the layout state this code expects and is shown here,
        // relabelled as a delete action.
        if (intAlarmMsg != 1){//intAlarmMsg为1时不显示删除按钮
            btn_preservation.setVisibility(View.VISIBLE);
            btn_preservation.setText("删除");
        }
    }


    /**
     * Device messages preview the saved local path. Other messages download asynchronously when
     * imgUrlKey is 1; otherwise they use imageUrl from RecordImg first, then attachPics, and do
     * nothing if both are empty.
     */
    @OnClick(R.id.img_details_pic)
    void details_pic(){
        Log.e("msg",String.valueOf(imgUrlKey));
        if(isDeviceType){
            //本地存贮的路径
            savePicture(messageModel.getLocalImageUrl());
        }else {
            if(imgUrlKey==1){//需要走异步流程
                downloadImg();
            }else {
                if(!TextUtils.isEmpty(imageUrl)&&imageUrl.length()>0){
                    savePicture(imageUrl);
                }else if(!TextUtils.isEmpty(messageBean.getAttachPics())){
                    photoPreviewWrapper(messageBean.getAttachPics());
                }
            }
        }
    }

    /**
     * Delegates straight to photoPreviewWrapper; nothing is written here.
     */
    public void savePicture(String imageUrl){
        photoPreviewWrapper(imageUrl);
    }

    /**
     * Picks a save directory under external storage, creates it if absent, and launches
     * BGAPhotoPreviewActivity for the single image with that directory as its save target.
     */
    private void photoPreviewWrapper(String image) {
        File downloadDir;
        // Exact, case-sensitive brand matches use DCIM/Camera; a brand string differing only in
        // case falls through to plain DCIM.
        if(Build.BRAND.equals("xiaomi")) { // 小米手机
            downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        } else if(Build.BRAND.equals("Huawei")) { //华为手机
            downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        } else {  // 其他手机
            downloadDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/");
        }
        // Created before the preview starts so the directory handed to it exists.
        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(MessageDetailsActivity.this)
                .saveImgDir(downloadDir); // 保存图片的目录
        photoPreviewIntentBuilder.previewPhoto(image);
        startActivity(photoPreviewIntentBuilder.build());
    }

    /**
     * Splits attachPics into URL and key, then has the Tuya IPC tool fetch and decrypt the image;
     * on success saveImage writes and previews it. If the tool is null, nothing happens and the
     * user gets no feedback.
     */
    void downloadImg(){
        String urlParams =TextUtils.isEmpty(messageBean.getAttachPics())?"":messageBean.getAttachPics();
        String image="";
        String enkey="";
        if(!TextUtils.isEmpty(urlParams)){
            String[] split = urlParams.split("@");
            image=split[0];
            enkey=split[1];
        }
        // A final copy is needed for the anonymous callback to capture the URL.
        final String finalUrl=image;
        ITuyaIPCTool tool = TuyaIPCSdk.getTool();
        if (tool != null) {
            tool.downloadEncryptedImg(image, enkey, new ITuyaResultCallback<Bitmap>() {
                @Override
                public void onSuccess(Bitmap b) {
                    saveImage(b,finalUrl);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // Download errors are only logged; no preview opens.
                    Log.e("msg",errorCode+"  "+errorMessage);
                }
            });
        }
    }

    /**
     * Writes the decrypted bitmap as JPEG into the app's external "message" folder and previews it
     * from there. The file name is the 10 characters before ".jpeg": "x/abc1234567890.jpeg"
     * becomes "1234567890.jpg".
     */
    public void saveImage(Bitmap bmp,String imageUrl) {
        String fileName = "";
        // imageUrl must contain ".jpeg"; this line runs outside the try block below.
        String sub = imageUrl.substring(0, imageUrl.indexOf(".jpeg"));
        // If fewer than 10 characters precede ".jpeg", fileName stays empty and the file is named
        // ".jpg".
        if(!TextUtils.isEmpty(sub)&&sub.length()>=10){//长度不能小于10,否则截取会出错
            fileName = sub.substring(sub.length() - 10, sub.length());
        }
        fileName = fileName +".jpg";
        String file = this.getExternalFilesDir(null).getPath() + "/message";
        Log.e("msg",file+"/"+fileName);
        try {
            File appDir = new File(file);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            File file1 = new File(file+"/"+fileName);
            // An existing file with that name is reused, not rewritten. Two images whose names end
            // in the same 10 characters therefore share one file.
            if(!file1.exists()){
                FileOutputStream fos = new FileOutputStream(file1);
                try {
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
            if(appDir.exists()){
                BGAPhotoPreviewActivity.IntentBuilder photoPreviewIntentBuilder = new BGAPhotoPreviewActivity.IntentBuilder(MessageDetailsActivity.this)
                        .saveImgDir(appDir); // 保存图片的目录
                photoPreviewIntentBuilder.previewPhoto(file1.getAbsolutePath());
                startActivity(photoPreviewIntentBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.backview)
    void back(){
        finish();
    }

    @OnClick(R.id.btn_preservation)
    void deleteMessaage(){
        showLoading();
        if (isDeviceType){
            AlarmMsgDel();
        }else {
            deleteMessages();
        }
    }

    /**
     * Deletes the single message id through the Tuya message service. Success returns result 1
     * with the id and closes; on error the screen stays open with a toast.
     */
    void deleteMessages(){
        List<String> list=new ArrayList<>();
        list.add(messageBean.getId());
        TuyaHomeSdk.getMessageInstance().deleteMessages(list,new IBooleanCallback() {
            @Override
            public void onSuccess() {
                dismissLoading();
                showToast(getString(R.string.ty_del_scene_succ));
                Intent intent = new Intent();
                intent.putExtra("mId",messageBean.getId());
                setResult(1,intent);
                finish();
                Log.e("msg","onSuccess");
            }

            @Override
            public void onError(String code, String error) {
                Log.e("msg",code+" "+error);
                showToast(getString(R.string.ipc_cloud_delete_failure));
                dismissLoading();
            }
        });
    }

    /**
     * Asks the server for the record image of deviceId at the message's time. Code 200 with a
     * non-empty data.record.imageUrl stores and shows it, 403 logs the user out, and any other
     * code toasts the server's msg.
     */
    void RecordImg(String deviceId){
        new HttpTool().getRecordImg(deviceId, messageBean.getTime(), new BaseCallback() {
            @Override
            public void onSuccess(String message) {
                Log.e("msg",message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if(jsonObject.getInt("code")==200){
                        if(!TextUtils.isEmpty(jsonObject.getJSONObject("data").getJSONObject("record").getString("imageUrl"))){
                            imageUrl = jsonObject.getJSONObject("data").getJSONObject("record").getString("imageUrl");
                            Log.e("imageUrl",imageUrl);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The view is updated on the UI thread because the callback
                                    // runs inside HttpTool's response handling.
                                    img_details_pic.setImageURI(imageUrl);
                                }
                            });
                        }
                    }else if(jsonObject.getInt("code")==403){
                        UtilTool.logout(MessageDetailsActivity.this);
                        showToast(getString(R.string.remote_login));
                    }else {
                        showToast(jsonObject.getString("msg"));
                    }
                }catch (Exception e){
                    Log.d("secret",e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call,e);
            }
        });
    }

    /**
     * Returns true only for one exact product id; null or empty gives false.
     */
    public boolean isWifi(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return false;
        }
        if (productId.equals("vmnsfurmghj8wsn1")) {
            return true;
        }
        return false;
    }

    /**
     * Starts the local delete by remoteId and the server delete in parallel. The local listener
     * alone finishes the screen with result 1, so a server failure toast may arrive after the
     * screen has closed.
     */
    void AlarmMsgDel(){
        //删除本地数据
        LitePal.deleteAllAsync(MessageModel.class,"remoteId = ?", messageModel.getRemoteId()).listen(rowsAffected -> {
            dismissLoading();
            showToast(getString(R.string.ty_del_scene_succ));
            Intent intent = new Intent();
            intent.putExtra("mId",messageModel.getRemoteId());
            setResult(1,intent);
            finish();
            Log.e("msg","onSuccess");
        });
        List<String> list=new ArrayList<>();
        list.add(messageModel.getRemoteId());
        //删除远端数据
        new HttpTool().deleteMsgById(host,list, new BaseCallback() {
            @Override
            public void onSuccess(String message) {
                Log.e("msg",message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // A success reply needs no action, because the local delete already drives the
                    // result and closing.
                    if(jsonObject.getInt("code") == 200){

                    }else {
                        jsonObject.getInt("code");
                        showToast(getString(R.string.ipc_cloud_delete_failure));
                    }
                }catch (Exception e){
                    Log.d("secret",e.toString());
                    showToast(getString(R.string.ipc_cloud_delete_failure));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call,e);
                Log.e("msg",String.valueOf(e.getMessage()));
                // Only a network failure dismisses loading here; a failed server reply leaves that
                // to the local listener.
                showToast(getString(R.string.ipc_cloud_delete_failure));
                dismissLoading();
            }
        });
    }

    /**
     * Sets flagRead to 1 for local rows with this remoteId. When that finishes it sets result 2
     * with the id and the localImageUrl current at that moment, then posts the same id to the
     * server.
     */
    void UpdateBatcgReadFlagById(){
        ContentValues values = new ContentValues();
        values.put("flagRead", 1);
        LitePal.updateAllAsync(MessageModel.class,values,"remoteId = ?",messageModel.getRemoteId()).listen(new UpdateOrDeleteCallback() {
            @Override
            public void onFinish(int rowsAffected) {
                dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("mId",messageModel.getRemoteId());
                // Read when the callback runs, so after a remote save this is the path written
                // just before.
                intent.putExtra("localImageUrl",messageModel.getLocalImageUrl());
                setResult(2,intent);
            }
        });
        List<String> list=new ArrayList<>();
        list.add(messageModel.getRemoteId());
        // The server reply is only logged; the local flag stays set even if this call fails.
        new HttpTool().postUpdateBatcgReadFlagById(list, new BaseCallback() {
            @Override
            public void onSuccess(String message) {
                Log.e("msg",message);
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if(jsonObject.getInt("code") == 200){

                    }else {
                        jsonObject.getInt("code");
                    }
                }catch (Exception e){
                    Log.d("secret",e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call,e);
            }
        });
    }
}
