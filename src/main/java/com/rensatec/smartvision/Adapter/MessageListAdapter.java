/*
 * Binds message entries to list rows and chooses the text source by entry kind. Device alarm
 * entries build a caption from their alarm type and format their alarm timestamp. Other entries
 * take caption, content and time from their nested bean. Like the device-message adapter, it has
 * an edit mode toggled by setEdit, a per-row selection icon driven by isChoose, and an unread
 * badge for device entries. Its OnItemClickLitener interface is the one the other adapters here
 * reuse for their callbacks. Callers must refresh the list after setDatas or setEdit.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatec.smartvision.Model.MessageModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.UtilTool;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private Context context;

    private List<MessageModel> list;
    // 当前选中的实例
    private int selectItem = -1;
    /**
     * Flips which of ly_edit and ly_view is visible on every bind.
     */
    private boolean isEdit = false;
    public MessageListAdapter(Context context, List<MessageModel> maps) {
        this.context = context;
        this.list = maps;
    }

    /**
     * A click on the message area goes to mOnItemClickLitener and a click on the edit area goes to
     * mOnItemSelectClickLitener. Both receive the adapter position.
     */
    private OnItemClickLitener mOnItemClickLitener, mOnItemSelectClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mlistener) {
        this.mOnItemClickLitener = mlistener;
    }

    public void setOnItemSelectClickLitener(OnItemClickLitener mlistener) {
        this.mOnItemSelectClickLitener = mlistener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDatas(List<MessageModel> datas) {
        this.list = datas;
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        // A fresh row is inflated only without a recycled view; otherwise the ViewHolder stored in
        // the tag is reused.
        if (convertView == null && list.size() != 0) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_messaage, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_Content = (TextView) view.findViewById(R.id.tv_Content);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.ly_edit = (LinearLayout) view.findViewById(R.id.ly_edit);
            holder.ly_view = (LinearLayout) view.findViewById(R.id.ly_view);
            holder.ly_message = (LinearLayout) view.findViewById(R.id.ly_message);
            holder.iv_choose = (ImageView) view.findViewById(R.id.iv_choose);
            holder.ly_message_red = (LinearLayout) view.findViewById(R.id.ly_message_red);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Both areas are set on each bind so that recycled rows match the current mode.
        if(isEdit){
            holder.ly_edit.setVisibility(View.VISIBLE);
            holder.ly_view.setVisibility(View.GONE);
        }else{
            holder.ly_edit.setVisibility(View.GONE);
            holder.ly_view.setVisibility(View.VISIBLE);
        }
        // Skips binding when the position lies beyond the current list, for example after setDatas
        // swapped in a shorter list before a redraw. In that case the row keeps whatever text and
        // listeners it had.
        if(list.size()>position){
            MessageModel bean = list.get(position);
            if(bean.isDeviceType()){
                // Any alarm type other than the two matched strings leaves the caption empty.
                // Because equals is called on getAlarmType, a device entry needs a non-null alarm
                // type.
                String alarmType = "";
                if (bean.getAlarmType().equals("motionDetect")) {
                    alarmType = "检测到物体移动";
                } else if (bean.getAlarmType().equals("personsDetection")) {
                    alarmType = "发现有人";
                }
                holder.tv_title.setText( alarmType);
                // The same caption is worked out again and appended to the device name for the
                // content line, so the content reads as the device name directly followed by the
                // caption.
                alarmType = "";
                if (bean.getAlarmType().equals("motionDetect")) {
                    alarmType = "检测到物体移动";
                } else if (bean.getAlarmType().equals("personsDetection")) {
                    alarmType = "发现有人";
                }
                holder.tv_Content.setText(bean.getDeviceName()+alarmType);
                // Device entries format their alarm time through UtilTool.stampToDate_record,
                // while other entries show getDateTime as given.
                holder.tv_time.setText(UtilTool.stampToDate_record(bean.getAlarmTime()));
            }else{
                // Non-device entries read all their text from getBean(), so that bean must be
                // present for them.
                holder.tv_title.setText(bean.getBean().getMsgTypeContent());
                holder.tv_Content.setText(bean.getDeviceName() + bean.getBean().getMsgTypeContent());
                holder.tv_time.setText(bean.getBean().getDateTime());
            }
            // Rebuilt on each bind so that the captured position matches this row's current entry.
            holder.ly_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        mOnItemClickLitener.onItemClick(v, position);
                    }
                }
            });
            // The icon is set in both states so that a recycled row never keeps the previous
            // entry's selection mark.
            if(bean.isChoose()){
                holder.iv_choose.setImageResource(R.mipmap.mine_selected);
            }else{
                holder.iv_choose.setImageResource(R.mipmap.mine_disselected);
            }
            // Same badge rule as the device-message adapter: a device entry with flagRead 1 hides
            // the badge, any other value shows it, and non-device entries never show it.
            if(bean.isDeviceType()){
                if(bean.getFlagRead()==1){
                    holder.ly_message_red.setVisibility(View.GONE);
                }else{
                    holder.ly_message_red.setVisibility(View.VISIBLE);
                }
            }else{
                holder.ly_message_red.setVisibility(View.GONE);
            }

            holder.ly_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemSelectClickLitener != null) {
                        mOnItemSelectClickLitener.onItemClick(v, position);
                    }
                }
            });
        }

        return view;
    }

    private class ViewHolder {
        private TextView tv_title, tv_Content, tv_time;
        private LinearLayout ly_edit, ly_view, ly_message, ly_message_red;
        private ImageView iv_choose;
    }

    /**
     * 列表项的点击事件接口
     */
    public interface OnItemClickLitener {
        /**
         * Receives the clicked view and the position that getView bound for that row.
         */
        void onItemClick(View view, int position);
    }

}
