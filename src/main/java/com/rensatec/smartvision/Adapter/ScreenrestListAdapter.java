/*
 * Shows the choices for a screen-off timeout in a ListView, one row per ScreenrestModel. Each row
 * has a time label, a view shown only for non-zero times, and a tick for the selected entry.
 * getView maps presetTime to its label and reads isSelect to show or hide the tick, so the models,
 * not the adapter, decide which row looks selected. After setDatas or after changing isSelect
 * flags, the caller must notify the adapter so it redraws.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatec.smartvision.Model.ScreenrestModel;
import com.rensatec.smartvision.R;

import java.util.List;

/**
 * 息屏时间列表适配器
 */
public class ScreenrestListAdapter extends BaseAdapter {

    private List<ScreenrestModel> list;

    private Context context;
    private int selectItem = -1;

    public ScreenrestListAdapter(Context context, List<ScreenrestModel> lists) {
        this.context = context;
        this.list = lists;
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

    public void setDatas(List<ScreenrestModel> list){
        this.list = list;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row brings its ViewHolder as its tag; only a new row is inflated and has its
        // three views looked up.
        if (convertView == null && list.size() != 0) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_screenrest, null);

            holder.tv_screennrest_time = (TextView) convertView.findViewById(R.id.tv_screennrest_time);
            holder.view_screennrest = (View) convertView.findViewById(R.id.view_screennrest);
            holder.iv_screennrest_select = (ImageView) convertView.findViewById(R.id.iv_screennrest_select);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ScreenrestModel bean = list.get(position);

        // presetTime is read as seconds: 30 gives the 30-second label, and 60 to 300 in steps of
        // 60 give 1 to 5 minutes; any other value, such as 0 or 90, falls through to the last
        // label.
        if(bean.presetTime==30){
            holder.tv_screennrest_time.setText("30秒");
        }else if(bean.presetTime==60){
            holder.tv_screennrest_time.setText("1分");
        }else if(bean.presetTime==120){
            holder.tv_screennrest_time.setText("2分");
        }else if(bean.presetTime==180){
            holder.tv_screennrest_time.setText("3分");
        }else if(bean.presetTime==240){
            holder.tv_screennrest_time.setText("4分");
        }else if(bean.presetTime==300){
            holder.tv_screennrest_time.setText("5分");
        }else {
            holder.tv_screennrest_time.setText("永不");
        }

        // Only presetTime 0 hides this view; a value like 90 gets the fallback label but keeps the
        // view visible.
        if(bean.presetTime == 0){
            holder.view_screennrest.setVisibility(View.GONE);
        }else{
            holder.view_screennrest.setVisibility(View.VISIBLE);
        }

        // Visibility is set in both branches, so a recycled row does not keep the tick from the
        // entry it showed before.
        if (bean.isSelect){
            holder.iv_screennrest_select.setVisibility(View.VISIBLE);
        }else {
            holder.iv_screennrest_select.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Holds one row's three views and is stored as that row's tag.
     */
    private class ViewHolder {
        private TextView tv_screennrest_time;
        private View view_screennrest;
        private ImageView iv_screennrest_select;
    }
}
