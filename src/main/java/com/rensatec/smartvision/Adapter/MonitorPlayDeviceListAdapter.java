/*
 * Binds monitor devices to rows that each show a name and a checkbox. Each checkbox writes its
 * state straight into its MonitorModel's ischeckBox_Device field, so the model list itself holds
 * the selection and callers read it back from the list. Clicks on the row area go, with the
 * position, to an optional listener typed by MessageListAdapter's interface. Callers must refresh
 * after setDatas.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatec.smartvision.Model.MonitorModel;
import com.rensatec.smartvision.R;

import java.util.List;

public class MonitorPlayDeviceListAdapter extends BaseAdapter {

    private Context context;
    private List<MonitorModel> list;
    private int selectItem = -1;

    public MonitorPlayDeviceListAdapter(Context context, List<MonitorModel> maps) {
        this.context = context;
        this.list = maps;
    }

    private MessageListAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(MessageListAdapter.OnItemClickLitener mlistener) {
        this.mOnItemClickLitener = mlistener;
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
     * Swaps the list reference; checkbox states then come from the new models on the next bind.
     */
    public void setDatas(List<MonitorModel> datas) {
        this.list = datas;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        // A new row is inflated only when nothing is recycled, and the holder is kept in the
        // view's tag for reuse.
        if (convertView == null && list.size() != 0) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_select_device, null);
            holder.rl_click = (RelativeLayout) view.findViewById(R.id.rl_click);
            holder.checkBox_device = (CheckBox) view.findViewById(R.id.checkBox_device);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Captures this bind's position, so the callback reports the row's current index.
        holder.rl_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });
        final MonitorModel bean = list.get(position);
        // The old listener is cleared before setChecked because a recycled checkbox still carries
        // the listener bound to its previous model. Without this step, setting the new state would
        // write it into that earlier model.
        holder.checkBox_device.setOnCheckedChangeListener(null);
        // The checked state always comes from the model, never from the recycled view.
        if (bean.ischeckBox_Device) {
            holder.checkBox_device.setChecked(true);
        } else {
            holder.checkBox_device.setChecked(false);
        }
        holder.tv_name.setText(bean.getName());
        // The new listener captures this row's bean, so later toggles update only that model. It
        // does not notify the row listener or the adapter.
        holder.checkBox_device.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("INFO", "onCheckedChanged :" + isChecked);
                bean.ischeckBox_Device = isChecked;
            }
        });
        return view;
    }

    private class ViewHolder {
        private RelativeLayout rl_click;
        private CheckBox checkBox_device;
        private TextView tv_name;
    }

    /**
     * 列表项的点击事件接口
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

}
