/*
 * Lists camera alarm messages as rows with a title, a description and an image. getView reuses
 * rows through a ViewHolder tag and maps the alarm type to a label: "motionDetect" gives a motion
 * text, "personsDetection" gives a person text, and anything else gives an empty string. The
 * description joins the device name, that label and the alarm time formatted by UtilTool. The
 * image is loaded from a fixed media prefix plus the model's image path. setDatas swaps the
 * backing list without notifying the list view.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.drawee.view.DecryptImageView;
import com.rensatec.smartvision.Model.MessageModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.UtilTool;

import java.util.List;

public class CammeraDeviceMessageListAdapter extends BaseAdapter {

    private Context context;
    private List<MessageModel> list;
    private int selectItem = -1;

    public CammeraDeviceMessageListAdapter(Context context, List<MessageModel> maps) {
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

    public void setDatas(List<MessageModel> list) {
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
        // A row is inflated only when there is nothing to recycle and the list is non-empty;
        // otherwise the cached holder comes from the recycled view's tag.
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
        // Title and content use the same type mapping, so an unknown type leaves both labels empty
        // and the content shows only the device name and time.
        MessageModel messagebBean = list.get(position);
        String msgTypeContent = "";
        String msgContent = "";
        Log.e("msg", messagebBean.getAlarmType());

        if (messagebBean.getAlarmType().equals("motionDetect")) {
            msgTypeContent = "检测到物体移动";
        } else if (messagebBean.getAlarmType().equals("personsDetection")) {
            msgTypeContent = "发现有人";
        }

        holder.tv_title.setText(msgTypeContent);
        if (messagebBean.getAlarmType().equals("motionDetect")) {
            msgContent = "检测到物体移动";
        } else if (messagebBean.getAlarmType().equals("personsDetection")) {
            msgContent = "发现有人";
        }
        // Example: a device named "Door" with motionDetect gives "Door", then the motion text,
        // then the formatted time in full-width brackets.
        holder.tv_Content.setText(messagebBean.getDeviceName() + msgContent + "（" + UtilTool.stampToDate_record(messagebBean.getAlarmTime()) + "）");
        // The image path is appended to a fixed prefix, so getImageUrl has to be relative to that
        // host.
        holder.iv_image.setImageURI("https://media.example/images/" + messagebBean.getImageUrl());
        return view;
    }

    /**
     * Caches a row's child views so lookups happen only when the row is first inflated.
     */
    private class ViewHolder {
        private TextView tv_title;
        private TextView tv_Content;
        public DecryptImageView iv_image;
    }

}
