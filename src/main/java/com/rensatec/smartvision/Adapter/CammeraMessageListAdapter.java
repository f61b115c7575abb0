/*
 * Lists Tuya camera messages from CameraMessageBean: each row shows the message type text and the
 * message content, followed by its date-time in full-width brackets. getView reuses rows through a
 * ViewHolder tag and passes the bean and the row's image view to get4GImage. RecordImg asks
 * HttpTool for a device's record at a given time. On code 200 with a non-empty
 * data.record.imageUrl, it posts that URL to an image view on the UI thread. isWifi compares a
 * product id with one fixed value.
 */
package com.rensatec.smartvision.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.drawee.view.DecryptImageView;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.BaseCallback;
import com.rensatec.smartvision.Util.HttpTool;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class CammeraMessageListAdapter extends BaseAdapter {

    private Context context;
    private List<CameraMessageBean> list;
    private int selectItem = -1;

    public CammeraMessageListAdapter(Context context, List<CameraMessageBean> maps) {
        this.context = context;
        this.list = maps;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public void setDatas(List<CameraMessageBean> list) {
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A row is inflated only when nothing can be recycled and the list is non-empty; otherwise
        // the holder is read from the recycled view's tag.
        if (convertView == null && list.size() != 0) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_messaage_image, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_Content = (TextView) view.findViewById(R.id.tv_Content);
            holder.iv_image = (DecryptImageView) view.findViewById(R.id.iv_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        CameraMessageBean messagebBean = list.get(position);
        holder.tv_title.setText(messagebBean.getMsgTypeContent());
        // Example: content "Motion" with date-time "12:00" shows as "Motion（12:00）".
        holder.tv_Content.setText(messagebBean.getMsgContent() + "（" + messagebBean.getDateTime() + "）");
        get4GImage(messagebBean, holder.iv_image);
        return view;
    }

    /**
     * Returns true only for a non-empty pid equal to the fixed product id; null or empty returns
     * false.
     */
    public boolean isWifi(String pid) {
        if (!TextUtils.isEmpty(pid)) {
            if (pid.equals("vmnsfurmghj8wsn1")) {
                return true;
            }
        }
        return false;
    }

    private class ViewHolder {
        private TextView tv_title;
        private TextView tv_Content;
        public DecryptImageView iv_image;

    }

    void get4GImage(CameraMessageBean messagebBean, DecryptImageView iv_image) {
    }

    /**
     * The response arrives in HttpTool's callback; context must be an Activity so the result can
     * be posted with runOnUiThread, and a failed cast lands in the catch below and is only logged.
     */
    void RecordImg(String deviceId, long time, DecryptImageView iv_image) {
        HttpTool httpTool = new HttpTool();
        httpTool.getRecordImg(deviceId, time, new BaseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("msg", response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // Only code 200 is handled; any other code, a missing data or record object,
                    // or malformed JSON ends in the catch with no image set.
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        JSONObject record = jsonObject.getJSONObject("data").getJSONObject("record");
                        // An empty imageUrl leaves the image view unchanged.
                        if (!TextUtils.isEmpty(record.getString("imageUrl"))) {
                            String img = record.getString("imageUrl");
                            Activity activity = (Activity) context;
                            // The view is updated on the main thread because Android views must
                            // not be changed from the callback's thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    iv_image.setImageURI(img);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    Log.d("secret", e.toString());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is left to BaseCallback's default handling, and the image view is not
                // touched.
                super.onFailure(call, e);
            }
        });
    }
}
