/*
 * Binds a list of CameraModel entries to one of two layouts, a detailed row or a compact grid cell
 * chosen by home_grid, and wires each row's controls to the screens for data-plan top-up, cloud
 * storage, sharing, SD playback and settings. getView branches on isDeviceType. For those devices
 * it fires an HTTP query (UploadParam or UploadParam_Grid) that writes signal, dormancy and SD
 * fields into the model and then redraws. For the other devices it reads comparable values
 * synchronously through UtilTool by data-point id. Each model's isRefresh flag is cleared after
 * its first fetch, and click handlers read whatever the shared model holds at tap time. The
 * Context is cast to Activity for toasts and runOnUiThread, so it must be one.
 */
package com.rensatec.smartvision.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.cloudstoragelibrary.CameraRecordActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuya.smart.api.router.UrlBuilder;
import com.tuya.smart.api.router.UrlRouter;
import com.rensatec.smartvision.Acctivity.CloudStorageUIActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceGunballPlayActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceGunballRecordActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceNewPlayactivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceNewRecordActivity;
import com.rensatec.smartvision.Acctivity.Device.DeviceSharedActivity;
import com.rensatec.smartvision.Acctivity.Device.SetMealActivity;
import com.rensatec.smartvision.Acctivity.Device.SetupDeviceActivity;
import com.rensatec.smartvision.Model.CameraModel;
import com.rensatec.smartvision.Model.CloudStorageModel2;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;
import com.rensatec.smartvision.Util.TimeUtil;
import com.rensatec.smartvision.Util.UtilTool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every getView call inflates a new view and sets a holder as its tag; getView never reads the tag
 * or the incoming convertView back, so each bind redoes all findViewById lookups.
 */
public class DeviceListAdapter extends BaseAdapter {
    /**
     * Used to inflate layouts, start screens, show toasts and post work to the UI thread; when it
     * is null, getView skips all binding and returns the convertView it was handed.
     */
    private Context context;
    /**
     * Held by reference, not copied: getCount, getItem and getView index it directly, and the
     * async callbacks mutate its elements in place.
     */
    private List<CameraModel> list;


    private int selectItem = -1;
    /**
     * Called from the cover image tap in row mode and from the whole-cell tap in grid mode, with
     * the position captured when that view was bound.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Value 1 selects the row layout item_device with its control bar; any other value selects
     * item_grid_device, which has only a cell-wide tap.
     */
    private int home_grid = 1;

    private boolean isHomeSwitch = false;
    private int storageInt = 0;
    private int liuliangInt = 0;
    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int FAST_CLICK_DELAY_TIME = 1000;
    /**
     * Static, so one timestamp is shared by every adapter instance; isFastClick reads and
     * overwrites it on each call.
     */
    private static long lastClickTime;

    /**
     * Keeps the caller's list reference; later changes to that list show up on the next getView
     * without calling setDatas.
     */
    public DeviceListAdapter(Context context, List<CameraModel> maps) {
        this.context = context;
        this.list = maps;
    }

    public void setOnItemClickListener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * getView re-checks position against this size because the list can change between the count
     * being read and a row being bound.
     */
    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Only swaps the reference; the caller still has to call notifyDataSetChanged before the
     * ListView or GridView redraws from the new list.
     */
    public void setDatas(List<CameraModel> datas) {
        //添加要显示的数据
        this.list = datas;
    }

    /**
     * Takes effect on the next getView, so the caller needs to trigger a redraw for the layout
     * switch to appear.
     */
    public void setHome_grid(int home_grid) {
        this.home_grid = home_grid;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Views of one item_device row; the click listeners and the UploadParam callbacks capture this
     * holder and write to it after getView has returned.
     */
    public class ViewHolder {
        private ImageView iv_heder;
        private TextView device_namme;
        private TextView device_Id;
        private TextView tv_Online;
        private TextView tv_offOnline;
        private LinearLayout ly_control_lliuliang;
        private ImageView iv_liuliang;
        private LinearLayout ly_control_cloud_storage;
        private LinearLayout ly_control_share;
        private LinearLayout ly_control_sdcard;
        private LinearLayout ly_control_set;
        private Button button_Share;
        private ImageView iv_video_lliuliang;
        private TextView tv_video_lliuliang;
        private ImageView iv_video_cloud_storage;
        private TextView tv_video_cloud_storage;

        private RelativeLayout rl_lock;
        private RelativeLayout rl_home_private;
        private LinearLayout ly_onlin;
        private LinearLayout ly_offonlin;
        private TextView rl_home_private_title;
    }

    /**
     * Views of one item_grid_device cell; UploadParam_Grid captures it the same way the row holder
     * is captured.
     */
    public class ViewHolder_Grid {
        private ImageView iv_heder;
        private TextView device_namme;
        private TextView tv_Online;
        private TextView tv_offOnline;
        private ImageView iv_liuliang;
        private ImageView iv_liuliang_bg;
        private Button button_Share;
        private RelativeLayout rl_item;
        private RelativeLayout rl_lock;
        private RelativeLayout rl_home_private;
        private TextView rl_home_private_title;
        private LinearLayout ly_onlin;
        private LinearLayout ly_offonlin;
    }

    /**
     * Inflates the layout picked by home_grid, fills it from the model at position and attaches
     * the click handlers, returning the view even when no model could be bound.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (context != null) {
            if (home_grid == 1) {
                ViewHolder holder = new ViewHolder();
                // A fresh inflate per call, so there is no stale state from a recycled row to
                // reset.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_device, null);

                holder.iv_heder = (ImageView) convertView.findViewById(R.id.iv_heder);//设备封面
                holder.device_namme = (TextView) convertView.findViewById(R.id.device_name);//设备名称
                holder.ly_control_lliuliang = (LinearLayout) convertView.findViewById(R.id.ly_control_lliuliang);//控制部件-流量查询
                holder.ly_control_cloud_storage = (LinearLayout) convertView.findViewById(R.id.ly_control_cloud_storage);//控制部件-云存储
                holder.ly_control_share = (LinearLayout) convertView.findViewById(R.id.ly_control_share);//控制部件-设备分享
                holder.ly_control_sdcard = (LinearLayout) convertView.findViewById(R.id.ly_control_sdcard);//控制部件-SD卡回放
                holder.ly_control_set = (LinearLayout) convertView.findViewById(R.id.ly_control_set);//控制部件-设置
                holder.iv_liuliang = (ImageView) convertView.findViewById(R.id.iv_liuliang);
                holder.button_Share = (Button) convertView.findViewById(R.id.button_Share);//已被分享的设备
                holder.tv_Online = (TextView) convertView.findViewById(R.id.tv_Online);
                holder.tv_offOnline = (TextView) convertView.findViewById(R.id.tv_offOnline);

                holder.iv_video_lliuliang = (ImageView) convertView.findViewById(R.id.iv_video_lliuliang);
                holder.tv_video_lliuliang = (TextView) convertView.findViewById(R.id.tv_video_lliuliang);
                holder.iv_video_cloud_storage = (ImageView) convertView.findViewById(R.id.iv_video_cloud_storage);
                holder.tv_video_cloud_storage = (TextView) convertView.findViewById(R.id.tv_video_cloud_storage);
                holder.ly_onlin = (LinearLayout) convertView.findViewById(R.id.ly_onlin);
                holder.ly_offonlin = (LinearLayout) convertView.findViewById(R.id.ly_offonlin);

                holder.rl_lock = (RelativeLayout) convertView.findViewById(R.id.rl_lock);
                holder.rl_home_private = (RelativeLayout) convertView.findViewById(R.id.rl_home_private);
                holder.rl_home_private_title = (TextView) convertView.findViewById(R.id.rl_home_private_title);
                holder.device_Id = (TextView) convertView.findViewById(R.id.device_Id);

                convertView.setTag(holder);
                // Guards against a position past the current end, e.g. size 3 and position 3 gives
                // 3 > 2, returning the bare inflated layout instead of throwing.
                if (position > list.size() - 1) {
                    return convertView;
                }
                final CameraModel deviceModel = list.get(position);
                if (deviceModel == null) {
                    return convertView;
                }
                holder.device_namme.setText(deviceModel.name);
                // Prefixes the uid with a full-width colon label, as shown in the row.
                holder.device_Id.setText("ID：" + deviceModel.uid);

                // isDeviceType models are refreshed over HTTP; the others are refreshed from local
                // data-point lookups in the else branch.
                if (deviceModel.isDeviceType) {
                    if (deviceModel.isRefresh) {
                        // The request is asynchronous, so the code below binds the model's current
                        // values; the callback later overwrites signal, dormancy and SD fields and
                        // calls notifyDataSetChanged.
                        UploadParam(deviceModel, holder);
                        // Cleared right after starting the request, so the rebind triggered by the
                        // callback's notifyDataSetChanged draws from the model instead of sending
                        // another request.
                        deviceModel.isRefresh = false;
                    }

                    //在线离线状态
                    if (deviceModel.ddnsStatus > 0) {
                        if (deviceModel.ddnsStatus == 2) {
                            holder.tv_Online.setText("待机");
                        } else {
                            holder.tv_Online.setText("在线");
                        }
                        holder.tv_Online.setVisibility(View.VISIBLE);
                        holder.tv_offOnline.setVisibility(View.GONE);
                        holder.ly_onlin.setVisibility(View.VISIBLE);
                        holder.ly_offonlin.setVisibility(View.GONE);
                    } else {
                        holder.tv_Online.setVisibility(View.GONE);
                        holder.tv_offOnline.setVisibility(View.VISIBLE);
                        holder.ly_onlin.setVisibility(View.GONE);
                        holder.ly_offonlin.setVisibility(View.VISIBLE);
                    }

                    //SD卡状态
                    if (deviceModel.sd_status == 1 || deviceModel.sd_status == 4 || deviceModel.sd_status == 2) {
                        holder.ly_control_sdcard.setAlpha(1F);
                    } else {
                        holder.ly_control_sdcard.setAlpha(0.3F);
                    }
                } else {
                    // For these devices the values come from UtilTool lookups keyed by the tyId
                    // and the data-point id strings, and are cached on the model until isRefresh
                    // is set again.
                    if (deviceModel.isRefresh) {
                        deviceModel.liuliangInt = UtilTool.querySupportByDPID_Int(deviceModel.tyId, "244");
                        deviceModel.storageInt = UtilTool.querySupportByDPID_Int(deviceModel.tyId, "110");
                        deviceModel.isDormancy = UtilTool.querySupportByDPID(deviceModel.tyId, "105");

                        deviceModel.isRefresh = false;
                    }

                    // A storageInt of 5 dims the SD control; the SD click handler returns early on
                    // the same value.
                    if (deviceModel.storageInt == 5) {
                        holder.ly_control_sdcard.setAlpha(0.3F);
                    } else {
                        holder.ly_control_sdcard.setAlpha(1F);
                    }

                    // Unlike the branch above, only ddnsStatus exactly 1 counts as online here, so
                    // a value of 2 shows the offline layout for these devices.
                    if (deviceModel.ddnsStatus == 1) {
                        holder.tv_Online.setVisibility(View.VISIBLE);
                        holder.tv_offOnline.setVisibility(View.GONE);
                        holder.ly_onlin.setVisibility(View.VISIBLE);
                        holder.ly_offonlin.setVisibility(View.GONE);
                    } else {
                        holder.tv_Online.setVisibility(View.GONE);
                        holder.tv_offOnline.setVisibility(View.VISIBLE);
                        holder.ly_onlin.setVisibility(View.GONE);
                        holder.ly_offonlin.setVisibility(View.VISIBLE);
                    }
                }

                //流量是否显示
                if (deviceModel.isDeviceType) {
                    // For isDeviceType models the signal control is shown only when cameraType is
                    // 1; the top-up click handler checks the same value.
                    if (deviceModel.cameraType != 1) {
                        holder.iv_liuliang.setVisibility(View.GONE);
                        holder.ly_control_lliuliang.setVisibility(View.GONE);
                    } else {
                        holder.ly_control_lliuliang.setVisibility(View.VISIBLE);
                        holder.iv_liuliang.setVisibility(View.VISIBLE);
                        // Levels 0 to 4 each pick their own icon; another value sets no icon and
                        // leaves whatever the layout defines, while an offline device gets the
                        // level 0 icon.
                        if (deviceModel.ddnsStatus > 0) {
                            if (deviceModel.liuliangInt == 0) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                            } else if (deviceModel.liuliangInt == 1) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_1);
                            } else if (deviceModel.liuliangInt == 2) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_2);
                            } else if (deviceModel.liuliangInt == 3) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_3);
                            } else if (deviceModel.liuliangInt == 4) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_4);
                            }
                        } else {
                            holder.iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                        }

                        // The 4G icon and flow label are set only when the signal control is
                        // visible.
                        holder.iv_video_lliuliang.setImageResource(R.mipmap.home_4g);
                        holder.tv_video_lliuliang.setText(context.getString(R.string.flow));
                    }
                } else {
                    // For the other devices the signal control is shown for non-Wi-Fi models, and
                    // the top-up handler likewise acts only when isWifi() is false.
                    if (deviceModel.isWifi()) {
                        holder.iv_liuliang.setVisibility(View.GONE);
                        holder.ly_control_lliuliang.setVisibility(View.GONE);
                    } else {
                        holder.ly_control_lliuliang.setVisibility(View.VISIBLE);
                        holder.iv_liuliang.setVisibility(View.VISIBLE);
                        if (deviceModel.ddnsStatus > 0) {
                            if (deviceModel.liuliangInt == 0) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                            } else if (deviceModel.liuliangInt == 1) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_1);
                            } else if (deviceModel.liuliangInt == 2) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_2);
                            } else if (deviceModel.liuliangInt == 3) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_3);
                            } else if (deviceModel.liuliangInt == 4) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_4);
                            }
                        } else {
                            holder.iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                        }

                        holder.iv_video_lliuliang.setImageResource(R.mipmap.home_4g);
                        holder.tv_video_lliuliang.setText(context.getString(R.string.flow));
                    }
                }
                // Dormancy takes priority: the overlay shows the sleeping title and the
                // no-data-offline check below is skipped.
                if (deviceModel.isDormancy) {
                    holder.rl_home_private.setVisibility(View.VISIBLE);
                    holder.rl_home_private_title.setText("设备休眠中");
                } else {
                    Boolean isShown = false;
                    if (deviceModel.isDeviceType) {
                        // Calling equals on the literal means a null cardOrg simply fails the
                        // test; the overlay needs ddnsStatus 0, that cardOrg value and cardStatus
                        // 0 together.
                        if (deviceModel.ddnsStatus == 0 && ("01".equals(deviceModel.cardOrg) && deviceModel.cardStatus == 0)) {//离线且流量卡无流量
                            isShown = true;
                            Log.e("msg_cardOrg", deviceModel.cardOrg);
                        }
                    } else {
                        // The other devices use UtilTool.isBoYi on the uid in place of cardOrg;
                        // only a result of 1, together with offline and cardStatus 0, shows the
                        // overlay.
                        int intBoyi = UtilTool.isBoYi(deviceModel.uid);
                        if (deviceModel.ddnsStatus == 0 && (intBoyi == 1 && deviceModel.cardStatus == 0)) {//离线且流量卡无流量
                            isShown = true;
                        }
                    }
                    if (isShown) {
                        holder.rl_home_private.setVisibility(View.VISIBLE);
                        holder.rl_home_private_title.setText("无流量离线");
                    } else {
                        holder.rl_home_private.setVisibility(View.GONE);
                    }
                }

                // A shared device (isShare 1) shows the shared badge and dims the share control,
                // and the share click handler returns early for the same value.
                if (deviceModel.isShare == 1) {
                    holder.button_Share.setVisibility(View.VISIBLE);
                    holder.ly_control_share.setAlpha(0.3F);
                } else {
                    holder.button_Share.setVisibility(View.GONE);
                    holder.ly_control_share.setAlpha(1F);
                }

                // Only isWhite 1 hides the lock overlay; the cloud-storage flow also opens the
                // player only when isWhite is 1.
                if (deviceModel.isWhite == 1) {
                    holder.rl_lock.setVisibility(View.GONE);
                } else {
                    holder.rl_lock.setVisibility(View.VISIBLE);
                }

                //云存储
                if (deviceModel.isDeviceType) {
                    if (deviceModel.canCloudStorage) {
                        holder.iv_video_cloud_storage.setAlpha(1F);
                        holder.tv_video_cloud_storage.setAlpha(1F);
                    } else {
                        holder.iv_video_cloud_storage.setAlpha(0.3F);
                        holder.tv_video_cloud_storage.setAlpha(0.3F);
                    }
                } else {
                    if (deviceModel.isWifi()) {
                        holder.iv_video_cloud_storage.setAlpha(1F);
                        holder.tv_video_cloud_storage.setAlpha(1F);
                    } else {
                        holder.iv_video_cloud_storage.setAlpha(0.3F);
                        holder.tv_video_cloud_storage.setAlpha(0.3F);
                    }
                }

                // Reports the position captured at bind time; the size check skips the callback
                // when the list has since been emptied.
                holder.iv_heder.setOnClickListener(new View.OnClickListener() {
                    @Override//子布局的事件
                    public void onClick(View v) {
                        if (list.size() > 0) {
                            if (mOnItemClickLitener != null) {
                                mOnItemClickLitener.onItemClick(v, position);
                            }
                        }
                    }
                });

                //流量查询
                holder.ly_control_lliuliang.setOnClickListener(new View.OnClickListener() {
                    @Override//子布局的事件
                    public void onClick(View v) {
                        // isDeviceType models go to UtilTool.newCard only when cameraType is 1;
                        // other models go to tyCard only when not on Wi-Fi and an iccid is
                        // present, otherwise the tap does nothing.
                        if (deviceModel.isDeviceType) {
                            if (deviceModel.cameraType == 1) {//是4G设备
                                UtilTool.newCard(deviceModel.iccid, deviceModel.cardOrg, context);
                            }
                        } else {
                            if (!deviceModel.isWifi()) {
                                if (!TextUtils.isEmpty(deviceModel.iccid)) {
                                    tyCard(deviceModel.iccid, deviceModel.uid);//套餐购买
                                }
                            }
                        }
                    }
                });
                //云存储
                holder.ly_control_cloud_storage.setOnClickListener(new View.OnClickListener() {
                    @Override//子布局的事件
                    public void onClick(View view) {
                        if (deviceModel.isDeviceType) {
                            // Gunball models stop with a toast before any request is made; other
                            // models query the cloud package for this one uid.
                            if (deviceModel.canCloudStorage) {//可以使用
                                if (deviceModel.isGunball()) {
                                    UtilTool.showToast((Activity) context, "该功能待上线");
                                    return;
                                }
                                ArrayList<String> arrayList = new ArrayList<>();
                                arrayList.add(deviceModel.uid);
                                HttpTool httpTool = new HttpTool();
                                httpTool.getDeviceCloud(arrayList, new BaseCallback() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        Log.e("msg_uid", deviceModel.uid + "  " + msg);
                                        // Starts true and is cleared on a 403 reply or any
                                        // exception, so the finally block opens a screen only
                                        // after a reply it could read.
                                        boolean navigate = true;
                                        try {
                                            JSONObject jsonObject = new JSONObject(msg);
                                            // Only the first entry of data.list is examined; an
                                            // empty list, a null or empty deadline, or any code
                                            // other than 200 and 403 sets isCloud to 0.
                                            if (jsonObject.getInt("code") == 200) {
                                                JSONObject jsonObjectdata = jsonObject.getJSONObject("data");
                                                String jsonArray = jsonObjectdata.getString("list");

                                                Gson gson = new Gson();
                                                ArrayList<CloudStorageModel2> lists = gson.fromJson(jsonArray, new TypeToken<ArrayList<CloudStorageModel2>>() {
                                                }.getType());
                                                if (lists.size() > 0) {
                                                    if (lists.get(0).getPackageDeadline() != null) {
                                                        if (!lists.get(0).getPackageDeadline().isEmpty()) {
                                                            // The deadline is a day value with the end-of-day
                                                            // time appended, so a package whose deadline is
                                                            // today still counts as valid until the last second
                                                            // of that day.
                                                            Date endtime = TimeUtil.toDate(lists.get(0).getPackageDeadline() + " 23:59:59");
                                                            long currentTime = System.currentTimeMillis();
                                                            long getTime = endtime.getTime();
                                                            // An unexpired package of type 1 or 2 copies that
                                                            // type into isCloud; another type, or an expired
                                                            // package, gives 0.
                                                            if (getTime - currentTime > 0) {//未过期
                                                                if (lists.get(0).getPackageType() == 1) {
                                                                    deviceModel.isCloud = 1;
                                                                } else if (lists.get(0).getPackageType() == 2) {
                                                                    deviceModel.isCloud = 2;
                                                                } else {
                                                                    deviceModel.isCloud = 0;
                                                                }
                                                            } else {//已过期
                                                                deviceModel.isCloud = 0;
                                                            }
                                                        } else {
                                                            deviceModel.isCloud = 0;
                                                        }
                                                    } else {
                                                        deviceModel.isCloud = 0;
                                                    }
                                                } else {
                                                    deviceModel.isCloud = 0;
                                                }
                                            } else if (jsonObject.getInt("code") == 403) {
                                                navigate = false;
                                                UtilTool.logout(context);
                                                UtilTool.showToast((Activity) context, context.getString(R.string.remote_login));
                                            } else {
                                                deviceModel.isCloud = 0;
                                            }
                                        } catch (Exception e) {
                                            navigate = false;
                                            Log.d("secret", e.toString());
                                        } finally {
                                            // Posted to the UI thread. With isCloud 1 or 2,
                                            // isWhite 1 opens the gunball or standard player; with
                                            // isCloud 0, the cardOrg value "01" opens the purchase
                                            // page in SetMealActivity, otherwise isWhite 1 opens
                                            // the player. With isWhite other than 1 nothing opens.
                                            if (navigate) ((Activity) context).runOnUiThread(() -> {
                                                if (deviceModel.isCloud == 1 || deviceModel.isCloud == 2) {
                                                    if (deviceModel.isWhite == 1) {
                                                        if (deviceModel.isGunball()) {
                                                            Intent intent = new Intent(context, DeviceGunballPlayActivity.class);
                                                            intent.putExtra("cameramodel", deviceModel);
                                                            context.startActivity(intent);
                                                        } else {
                                                            Intent intent = new Intent(context, DeviceNewPlayactivity.class);
                                                            intent.putExtra("cameramodel", deviceModel);
                                                            context.startActivity(intent);
                                                        }
                                                    }
                                                } else {//无云存储使用权限
                                                    if ("01".equals(deviceModel.cardOrg)) {//流量卡售卖页面
                                                        // The purchase page is keyed by the device uid, not
                                                        // by the iccid.
                                                        String url = "https://cloud.aiotzy.com/c/#/afOssOrderCenter?cardNum=" + deviceModel.uid;
                                                        SetMealActivity.intentStart(context, url);
                                                    } else {
                                                        if (deviceModel.isWhite == 1) {
                                                            if (deviceModel.isGunball()) {
                                                                Intent intent = new Intent(context, DeviceGunballPlayActivity.class);
                                                                intent.putExtra("cameramodel", deviceModel);
                                                                context.startActivity(intent);
                                                            } else {
                                                                Intent intent = new Intent(context, DeviceNewPlayactivity.class);
                                                                intent.putExtra("cameramodel", deviceModel);
                                                                context.startActivity(intent);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                        }
                                    }

                                    // A network failure just delegates to the base callback; no
                                    // screen opens and isCloud is unchanged.
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        super.onFailure(call, e);
                                    }
                                });
                            }
                        } else {
                            // Only Wi-Fi models act: isCloud 1 opens the library's
                            // CameraRecordActivity with a model built from deviceId, and any other
                            // value opens CloudStorageUIActivity.
                            if (deviceModel.isWifi()) {
                                if (deviceModel.isCloud == 1) {
                                    com.solvivo.cloudstoragelibrary.Model.CameraModel model = new com.solvivo.cloudstoragelibrary.Model.CameraModel();
                                    model.code = deviceModel.deviceId;
                                    model.name = context.getString(R.string.ipc_cloudstorage_entry);
                                    String cloudstorage_url = "http://cloudstorage.example:8051/api/ecloud/getRecord";
                                    String token = "YOUR_CLOUD_STORAGE_TOKEN";
                                    // The type is handed to the library screen as its string form.
                                    int getiType = 2;
                                    CameraRecordActivity.intentStart(context, model, cloudstorage_url, getiType + "", token);
                                } else {
                                    CloudStorageUIActivity.intentStart(context, deviceModel.deviceId, deviceModel.name);
                                }
                            }
                        }
                    }
                });
                //设备分享
                holder.ly_control_share.setOnClickListener(new View.OnClickListener() {
                    @Override//子布局的事件
                    public void onClick(View v) {
                        // Devices already shared with this user cannot be shared again from here,
                        // matching the dimmed control drawn in getView.
                        if (deviceModel.isShare == 1) {
                            return;
                        }
                        DeviceSharedActivity.intentStart(context, deviceModel.tyId, deviceModel.uid, deviceModel.isDeviceType);
                    }
                });
                //sd回放
                holder.ly_control_sdcard.setOnClickListener(new View.OnClickListener() {
                    @Override//子布局的事件
                    public void onClick(View v) {
                        // SD status must again be 1, 2 or 4, and isFastClick then drops a repeat
                        // tap so the playback screen is not launched twice.
                        if (deviceModel.isDeviceType) {
                            if (deviceModel.sd_status == 1 || deviceModel.sd_status == 4 || deviceModel.sd_status == 2) {
                                if (isFastClick()) {
                                    return;
                                }
                                if (deviceModel.isGunball()) {
                                    DeviceGunballRecordActivity.intentStart(context, deviceModel);
                                } else {
                                    DeviceNewRecordActivity.intentStart(context, deviceModel);
                                }
                            }
                        } else {
                            // A storageInt of 5 ignores the tap; otherwise the playback panel is
                            // opened through the router with the tyId in a bundle.
                            if (deviceModel.storageInt == 5) {
                                return;
                            }
                            Bundle bundle = new Bundle();//创建Bundle对象
                            bundle.putString("extra_camera_uuid", deviceModel.tyId);
                            bundle.putBoolean("destroyCamera", true);
                            UrlRouter.execute(new UrlBuilder(context, "camera_playback_panel").putExtras(bundle));
                        }
                    }
                });

                //设置
                holder.ly_control_set.setOnClickListener(new View.OnClickListener() {
                    @Override//子布局的事件
                    public void onClick(View v) {
                        // Two entry points into the settings screen, one per device family.
                        if (deviceModel.isDeviceType) {
                            SetupDeviceActivity.intentStartNewDevice(context, deviceModel);
                        } else {
                            SetupDeviceActivity.intentStart(context, deviceModel);
                        }
                    }
                });

                // The cover image is loaded last, after all text, overlays and listeners are in
                // place.
                loadLocalImg(deviceModel, holder.iv_heder);
            } else {
                // The grid cell has no control bar: it shows status, signal, overlays and cover,
                // and reports a cell tap through the listener.
                ViewHolder_Grid grid = new ViewHolder_Grid();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_device, null);
                grid.device_namme = (TextView) convertView.findViewById(R.id.device_name);
                grid.rl_lock = (RelativeLayout) convertView.findViewById(R.id.rl_lock);
                grid.tv_Online = (TextView) convertView.findViewById(R.id.tv_Online);
                grid.tv_offOnline = (TextView) convertView.findViewById(R.id.tv_offOnline);
                grid.ly_onlin = (LinearLayout) convertView.findViewById(R.id.ly_onlin);
                grid.ly_offonlin = (LinearLayout) convertView.findViewById(R.id.ly_offonlin);
                grid.iv_liuliang = (ImageView) convertView.findViewById(R.id.iv_liuliang);
                grid.iv_liuliang_bg = (ImageView) convertView.findViewById(R.id.iv_liuliang_bg);
                grid.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                grid.button_Share = (Button) convertView.findViewById(R.id.button_Share);
                // The grid layout uses its own overlay id, rl_home_private_small, for the same
                // holder field.
                grid.rl_home_private = (RelativeLayout) convertView.findViewById(R.id.rl_home_private_small);
                grid.rl_home_private_title = (TextView) convertView.findViewById(R.id.rl_home_private_title);
                grid.iv_heder = (ImageView) convertView.findViewById(R.id.iv_heder);//设备封面

                convertView.setTag(grid);
                if (position > list.size() - 1) {
                    return convertView;
                }
                final CameraModel deviceModel = list.get(position);
                if (deviceModel == null) {
                    return convertView;
                }
                grid.device_namme.setText(deviceModel.name);
                if (deviceModel.isDeviceType) {
                    if (deviceModel.isRefresh) {
                        // Same async refresh as the row branch, writing into the grid holder;
                        // isRefresh is cleared at once so the rebind does not send another
                        // request.
                        UploadParam_Grid(deviceModel, grid);
                        deviceModel.isRefresh = false;
                    }

                    //在线离线状态
                    if (deviceModel.ddnsStatus > 0) {
                        if (deviceModel.ddnsStatus == 2) {
                            grid.tv_Online.setText("待机");
                        } else {
                            grid.tv_Online.setText("在线");
                        }
                        grid.tv_Online.setVisibility(View.VISIBLE);
                        grid.tv_offOnline.setVisibility(View.GONE);
                        grid.ly_onlin.setVisibility(View.VISIBLE);
                        grid.ly_offonlin.setVisibility(View.GONE);
                    } else {
                        grid.tv_Online.setVisibility(View.GONE);
                        grid.tv_offOnline.setVisibility(View.VISIBLE);
                        grid.ly_onlin.setVisibility(View.GONE);
                        grid.ly_offonlin.setVisibility(View.VISIBLE);
                    }
                } else {
                    //在线离线状态
                    if (deviceModel.ddnsStatus == 1) {
                        grid.tv_Online.setVisibility(View.VISIBLE);
                        grid.tv_offOnline.setVisibility(View.GONE);
                        grid.ly_onlin.setVisibility(View.VISIBLE);
                        grid.ly_offonlin.setVisibility(View.GONE);
                    } else {
                        grid.tv_Online.setVisibility(View.GONE);
                        grid.tv_offOnline.setVisibility(View.VISIBLE);
                        grid.ly_onlin.setVisibility(View.GONE);
                        grid.ly_offonlin.setVisibility(View.VISIBLE);
                    }

                    // Runs before the signal and dormancy sections below, which then read the
                    // refreshed liuliangInt and isDormancy.
                    if (deviceModel.isRefresh) {
                        deviceModel.liuliangInt = UtilTool.querySupportByDPID_Int(deviceModel.tyId, "244");
                        deviceModel.storageInt = UtilTool.querySupportByDPID_Int(deviceModel.tyId, "110");
                        deviceModel.isDormancy = UtilTool.querySupportByDPID(deviceModel.tyId, "105");

                        deviceModel.isRefresh = false;
                    }
                }
                //流量是否显示
                if (deviceModel.isDeviceType) {
                    // The signal icon and its background are shown or hidden together; the grid
                    // sets no 4G label.
                    if (deviceModel.cameraType != 1) {
                        grid.iv_liuliang.setVisibility(View.GONE);
                        grid.iv_liuliang_bg.setVisibility(View.GONE);
                    } else {
                        grid.iv_liuliang.setVisibility(View.VISIBLE);
                        grid.iv_liuliang_bg.setVisibility(View.VISIBLE);
                        if (deviceModel.ddnsStatus > 0) {
                            if (deviceModel.liuliangInt == 0) {
                                grid.iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                            } else if (deviceModel.liuliangInt == 1) {
                                grid.iv_liuliang.setImageResource(R.mipmap.device_signal_1);
                            } else if (deviceModel.liuliangInt == 2) {
                                grid.iv_liuliang.setImageResource(R.mipmap.device_signal_2);
                            } else if (deviceModel.liuliangInt == 3) {
                                grid.iv_liuliang.setImageResource(R.mipmap.device_signal_3);
                            } else if (deviceModel.liuliangInt == 4) {
                                grid.iv_liuliang.setImageResource(R.mipmap.device_signal_4);
                            }
                        } else {
                            grid.iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                        }
                    }
                } else {
                    if (deviceModel.isWifi()) {
                        grid.iv_liuliang.setVisibility(View.GONE);
                        grid.iv_liuliang_bg.setVisibility(View.GONE);
                    } else {
                        grid.iv_liuliang.setVisibility(View.VISIBLE);
                        grid.iv_liuliang_bg.setVisibility(View.VISIBLE);
                        if (deviceModel.ddnsStatus > 0) {
                            if (deviceModel.liuliangInt == 0) {
                                grid.iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                            } else if (deviceModel.liuliangInt == 1) {
                                grid.iv_liuliang.setImageResource(R.mipmap.device_signal_1);
                            } else if (deviceModel.liuliangInt == 2) {
                                grid.iv_liuliang.setImageResource(R.mipmap.device_signal_2);
                            } else if (deviceModel.liuliangInt == 3) {
                                grid.iv_liuliang.setImageResource(R.mipmap.device_signal_3);
                            } else if (deviceModel.liuliangInt == 4) {
                                grid.iv_liuliang.setImageResource(R.mipmap.device_signal_4);
                            }
                        } else {
                            grid.iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                        }
                    }
                }
                if (deviceModel.isDormancy) {
                    grid.rl_home_private.setVisibility(View.VISIBLE);
                    grid.rl_home_private_title.setText("设备休眠中");
                } else {
                    Boolean isShown = false;
                    if (deviceModel.isDeviceType) {
                        if (deviceModel.ddnsStatus == 0 && ("01".equals(deviceModel.cardOrg) && deviceModel.cardStatus == 0)) {//离线且流量卡无流量
                            isShown = true;
                        }
                    } else {
                        int intBoyi = UtilTool.isBoYi(deviceModel.uid);
                        if (deviceModel.ddnsStatus == 0 && (intBoyi == 1 && deviceModel.cardStatus == 0)) {//离线且流量卡无流量
                            isShown = true;
                        }
                    }
                    if (isShown) {
                        grid.rl_home_private.setVisibility(View.VISIBLE);
                        grid.rl_home_private_title.setText("无流量离线");
                    } else {
                        grid.rl_home_private.setVisibility(View.GONE);
                    }
                }

                // The grid only toggles the shared badge; there is no share control to dim.
                if (deviceModel.isShare == 1) {
                    grid.button_Share.setVisibility(View.VISIBLE);
                } else {
                    grid.button_Share.setVisibility(View.GONE);
                }

                if (deviceModel.isWhite == 1) {
                    grid.rl_lock.setVisibility(View.GONE);
                } else {
                    grid.rl_lock.setVisibility(View.VISIBLE);
                }

                // Unlike the row's cover tap, this forwards the tap without checking whether the
                // list is now empty.
                grid.rl_item.setOnClickListener(new View.OnClickListener() {
                    @Override//子布局的事件
                    public void onClick(View v) {
                        if (mOnItemClickLitener != null) {
                            mOnItemClickLitener.onItemClick(v, position);
                        }
                    }
                });

                loadLocalImg(deviceModel, grid.iv_heder);
            }
        }
        return convertView;
    }

    /**
     * Loads a cover image stored under the app's external files directory, in a folder named by
     * uid for isDeviceType models and by tyId for the others, into the given view.
     */
    private void loadLocalImg(CameraModel model, ImageView iv_heder) {
        String ran = model.isDeviceType ? model.uid : model.tyId;
        // Builds the path <external files dir>/<ran>/cover.jpg from the chosen id.
        String filepath = context.getExternalFilesDir(null).getPath() + "/" + ran + "/cover.jpg";

        Log.e("filepath—_封面", filepath + " ran:" + ran);
        File fPIC = new File(filepath);
        // Glide refuses to start a load for a destroyed Activity, so the load is skipped when the
        // view's Activity is finishing or destroyed; the view's context must be an Activity for
        // this cast.
        if (!isDestroy((Activity) iv_heder.getContext())) {
            RequestOptions options = new RequestOptions();
            options.error(R.mipmap.home_device_placehoder_grid);
            // RoundedCorners takes its radius in pixels, so the corner looks smaller on denser
            // screens.
            int cornerRadius = 25;

            // The memory cache is skipped and the disk cache disabled, so when cover.jpg is
            // rewritten at the same path the next bind shows the new image instead of a cached
            // one; the placeholder shows while the file loads.
            RequestBuilder<Drawable> requestBuilder = Glide.with(iv_heder.getContext()).load(fPIC).apply(RequestOptions.bitmapTransform(new RoundedCorners(cornerRadius))).placeholder(R.mipmap.home_device_placehoder_grid).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.into(iv_heder);
        }
    }

    /**
     * Decodes the file at the given path into a Bitmap; a missing file raises
     * FileNotFoundException, an IOException, so it returns null, and BitmapFactory also returns
     * null for data it cannot decode.
     */
    public static Bitmap getLoacalBitmap(String url) {
        // try-with-resources closes the stream on both the success and failure paths.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isDestroy(Activity mActivity) {
        // A null Activity counts as destroyed; isDestroyed exists only from API 17, so older
        // versions rely on isFinishing alone.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    //查询数据点的工具，参数是 设备id + 数据点数组
    void UploadParam(final CameraModel model, ViewHolder holder) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("signal_strength");
        jsonArray.put("dev_dormancy");
        jsonArray.put("sd_status");
        HttpTool httpTool = new HttpTool();
        httpTool.postUploadParam(model.uid, jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg_UploadParam", msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.getInt("code") == 200) {
                        // The data field is read as a string and parsed again, so it must be a
                        // JSON object or its string form.
                        JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                        if (msg.contains("signal_strength")) {
                            model.liuliangInt = jsonObjectData.getInt("signal_strength");
                        }
                        if (msg.contains("dev_dormancy")) {
                            // Only a value of 1 marks the device as sleeping; any other integer
                            // clears the flag.
                            if (jsonObjectData.getInt("dev_dormancy") == 1) {
                                model.isDormancy = true;
                            } else {
                                model.isDormancy = false;
                            }
                        }
                        if (msg.contains("sd_status")) {
                            model.sd_status = jsonObjectData.getInt("sd_status");
                        }
                    }

                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same 0 to 4 icon mapping as getView; other values leave the icon
                            // unchanged.
                            if (model.liuliangInt == 0) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                            } else if (model.liuliangInt == 1) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_1);
                            } else if (model.liuliangInt == 2) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_2);
                            } else if (model.liuliangInt == 3) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_3);
                            } else if (model.liuliangInt == 4) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_4);
                            }

                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (model.isDormancy) {
                                        holder.rl_home_private.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.rl_home_private.setVisibility(View.GONE);
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                            notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    /**
     * Grid counterpart of UploadParam: the same three-point request and parsing, with the results
     * drawn into a ViewHolder_Grid.
     */
    void UploadParam_Grid(final CameraModel model, ViewHolder_Grid holder) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("signal_strength");
        jsonArray.put("dev_dormancy");
        jsonArray.put("sd_status");
        HttpTool httpTool = new HttpTool();
        httpTool.postUploadParam(model.uid, jsonArray, new BaseCallback() {
            @Override
            public void onSuccess(String msg) {
                Log.e("msg_UploadParam", msg);
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    if (jsonObject.getInt("code") == 200) {
                        JSONObject jsonObjectData = new JSONObject(jsonObject.getString("data"));
                        if (msg.contains("signal_strength")) {
                            model.liuliangInt = jsonObjectData.getInt("signal_strength");
                        }
                        if (msg.contains("dev_dormancy")) {
                            if (jsonObjectData.getInt("dev_dormancy") == 1) {
                                model.isDormancy = true;
                            } else {
                                model.isDormancy = false;
                            }
                        }
                        if (msg.contains("sd_status")) {
                            model.sd_status = jsonObjectData.getInt("sd_status");
                        }
                    }

                } catch (Exception e) {
                    Log.d("secret", e.toString());
                } finally {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (model.liuliangInt == 0) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_0);
                            } else if (model.liuliangInt == 1) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_1);
                            } else if (model.liuliangInt == 2) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_2);
                            } else if (model.liuliangInt == 3) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_3);
                            } else if (model.liuliangInt == 4) {
                                holder.iv_liuliang.setImageResource(R.mipmap.device_signal_4);
                            }

                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (model.isDormancy) {
                                        holder.rl_home_private.setVisibility(View.VISIBLE);
                                    } else {
                                        holder.rl_home_private.setVisibility(View.GONE);
                                    }
                                    notifyDataSetChanged();
                                }
                            });
                            notifyDataSetChanged();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }
        });
    }

    /**
     * Opens the data-plan top-up page chosen by UtilTool.isBoYi(deviceId): results 1 and 4 and any
     * other value each open a different page in SetMealActivity built from the iccid, while 2 only
     * shows a toast telling the user to scan the QR code under the camera.
     */
    void tyCard(String iccid, String deviceId) {
        // An empty iccid shows a no-card-number toast and stops before the lookup.
        if (iccid.length() == 0) {
            UtilTool.showToast((Activity) context, "暂无卡号");
            return;
        }
        int intBoyi = UtilTool.isBoYi(deviceId);
        Log.e("msg_deviceId", deviceId + " intBoyi:" + intBoyi);
        if (intBoyi == 1) {
            String url = "https://wx.88iot.net/?iccid=" + iccid;
            SetMealActivity.intentStart(context, url);
        } else if (intBoyi == 2) {
            UtilTool.showToast((Activity) context, "该功能暂未开放，请扫描摄像头下方二维码进行流量充值");
        } else if (intBoyi == 4) {
            String url = "https://mp.iot100.online/index.html#/login?is_sub=h5&mobile=" + iccid;
            SetMealActivity.intentStart(context, url);
        } else {
            String url = "https://wx-iot.fxftcar.com/webpay?card_no=" + iccid;
            SetMealActivity.intentStart(context, url);
        }
    }

    /**
     * Returns true when under 1000 ms have passed since the previous call and records the current
     * time either way. Taps at 0, 600 and 1500 ms give false, true, true, since the last gap is
     * 900 ms measured from the blocked tap.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < FAST_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /**
     * Implemented by the screen hosting the list; receives the tapped view and the bound position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
