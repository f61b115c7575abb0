/*
 * Shows defence schedule entries. Each row has a start–end time line, the scheduled weekdays
 * written as Chinese day names, and an on/off switch. Taps on the row layout go to
 * mOnItemClickLitener and taps on the switch go to mOnItemSelectClickLitener. Both use the same
 * OnItemClickLitener interface but have separate setters, and each receives the row position.
 * Binding sorts each model's week list in place, so the model is changed as a side effect of
 * display.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.rensatec.smartvision.Model.DefenseModel;
import com.rensatec.smartvision.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DefenseListAdapter extends BaseAdapter {

    private Context context;
    private List<DefenseModel> list;
    private int selectItem = -1;

    private OnItemClickLitener mOnItemClickLitener;
    /**
     * This is a second listener of the same type, reserved for switch taps so that callers can
     * tell them apart from row taps.
     */
    private OnItemClickLitener mOnItemSelectClickLitener;

    public DefenseListAdapter(Context context, List<DefenseModel> maps) {
        this.context = context;
        this.list = maps;
    }

    // define interface
    public interface OnItemClickLitener {
        void onItemClick(View v, int pos);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    public void setOnItemSelectClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemSelectClickLitener = onItemClickLitener;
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

    public void setDatas(List<DefenseModel> datas) {
        list = datas;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        View view = convertView;

        // A row is inflated only when no recycled view is supplied; otherwise its holder comes
        // from the tag.
        if (view == null && this.list.size() != 0) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(this.context);

            view = inflater.inflate(R.layout.item_defense, null);

            viewHolder.tv_defense_time = (TextView) view.findViewById(R.id.tv_defense_time);
            viewHolder.tv_defense_week = (TextView) view.findViewById(R.id.tv_defense_week);
            viewHolder.sw_defence = (Switch) view.findViewById(R.id.sw_defence);
            viewHolder.rl_defence = (RelativeLayout) view.findViewById(R.id.rl_defence);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final DefenseModel defenseModel = this.list.get(position);
        viewHolder.tv_defense_time.setText("布防时间：" + defenseModel.time_start + "~" + defenseModel.time_end);


        // It starts empty on every bind, so a row with no weekdays clears any text a recycled row
        // showed.
        String week = "";

        // Sorts the model's own list in ascending order, then appends one day name plus a space
        // per value. Example: [5, 1, 3] becomes [1, 3, 5] and gives "星期一 星期三 星期五 " with a trailing
        // space. Values outside 1 to 7 add nothing.
        if (defenseModel.week.size() > 0) {
            Collections.sort(defenseModel.week, new Comparator<Integer>() {
                @Override
                public int compare(Integer o1, Integer o2) {
                    return o1.compareTo(o2);
                }
            });
            for (int i = 0; i < defenseModel.week.size(); i++) {
                int day = defenseModel.week.get(i);
                if (day == 1) {
                    week += "星期一 ";
                } else if (day == 2) {
                    week += "星期二 ";
                } else if (day == 3) {
                    week += "星期三 ";
                } else if (day == 4) {
                    week += "星期四 ";
                } else if (day == 5) {
                    week += "星期五 ";
                } else if (day == 6) {
                    week += "星期六 ";
                } else if (day == 7) {
                    week += "星期天 ";
                }
            }
        }
        // An enable value of 1 shows the switch unchecked; any other value shows it checked.
        if (defenseModel.enable == 1) {
            viewHolder.sw_defence.setChecked(false);
        } else {
            viewHolder.sw_defence.setChecked(true);
        }

        viewHolder.rl_defence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });

        // A Switch toggles its own checked state before onClick runs, so the listener sees the new
        // state on the view it is given.
        viewHolder.sw_defence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemSelectClickLitener != null) {
                    mOnItemSelectClickLitener.onItemClick(v, position);
                }
            }
        });

        viewHolder.tv_defense_week.setText(week);

        return view;

    }

    private class ViewHolder {
        private TextView tv_defense_time;
        private TextView tv_defense_week;
        private Switch sw_defence;
        private RelativeLayout rl_defence;
    }


}
