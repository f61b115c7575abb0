/*
 * Supplies list rows for device message entries: each row shows the entry name, an unread badge,
 * and either a normal area or an edit area, chosen by a single edit flag. Callers hand in the list
 * through the constructor or setDatas and switch modes with setEdit. Neither call redraws the
 * list, so the caller must refresh the view afterwards, for example with notifyDataSetChanged.
 * Clicks on the message area and on the edit area go, with the row position, to two separate
 * listeners typed by MessageListAdapter's interface.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatec.smartvision.Model.DeviceMessageModel;
import com.rensatec.smartvision.R;

import java.util.List;

public class MessageDeviceListAdapter extends BaseAdapter {

    private Context context;

    private List<DeviceMessageModel> list;
    // 当前选中的实例
    private int selectItem = -1;
    /**
     * Read on every getView, so a change affects only rows bound after it.
     */
    private boolean isEdit = false;
    public MessageDeviceListAdapter(Context context, List<DeviceMessageModel> maps) {
        this.context = context;
        this.list = maps;
    }

    /**
     * Typed by MessageListAdapter's interface, not the one declared at the bottom of this class.
     * Either listener may be null, and clicks are then ignored.
     */
    private MessageListAdapter.OnItemClickLitener mOnItemClickLitener, mOnItemSelectClickLitener;

    public void setOnItemClickLitener(MessageListAdapter.OnItemClickLitener mlistener) {
        this.mOnItemClickLitener = mlistener;
    }

    public void setOnItemSelectClickLitener(MessageListAdapter.OnItemClickLitener mlistener) {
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

    /**
     * Replaces the list reference as given. Positions passed to listeners index into whichever
     * list was current when the row was bound.
     */
    public void setDatas(List<DeviceMessageModel> datas) {
        this.list = datas;
    }

    public void setEdit(boolean edit) {
        this.isEdit = edit;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        // A new row is inflated only when no recycled view is offered. A recycled row carries its
        // ViewHolder in its tag, so the findViewById lookups run once per inflated row.
        if (convertView == null && list.size() != 0) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_devicemessaage, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.ly_edit = (LinearLayout) view.findViewById(R.id.ly_edit);
            holder.ly_view = (LinearLayout) view.findViewById(R.id.ly_view);
            holder.ly_message = (LinearLayout) view.findViewById(R.id.ly_message);
            holder.ly_message_red = (LinearLayout) view.findViewById(R.id.ly_message_red);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Both branches set both areas because a recycled row may still show the other mode.
        if(isEdit){
            holder.ly_edit.setVisibility(View.VISIBLE);
            holder.ly_view.setVisibility(View.GONE);
        }else{
            holder.ly_edit.setVisibility(View.GONE);
            holder.ly_view.setVisibility(View.VISIBLE);
        }
        DeviceMessageModel bean = list.get(position);
        holder.tv_title.setText(bean.name);
        // The red badge shows only for device-type entries whose flagRead is not 1. For example,
        // flagRead 0 shows it, flagRead 1 hides it, and non-device entries always hide it.
        if(bean.isDeviceType){
            if(bean.flagRead==1){
                holder.ly_message_red.setVisibility(View.GONE);
            }else{
                holder.ly_message_red.setVisibility(View.VISIBLE);
            }
        }else{
            holder.ly_message_red.setVisibility(View.GONE);
        }

        // Listeners are rebuilt on each bind so that the captured position belongs to this row's
        // current item, not to the item the view was recycled from.
        holder.ly_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });

        holder.ly_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemSelectClickLitener != null) {
                    mOnItemSelectClickLitener.onItemClick(v, position);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        private TextView tv_title;
        private LinearLayout ly_edit, ly_view, ly_message, ly_message_red;
    }

    /**
     * 列表项的点击事件接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

}
