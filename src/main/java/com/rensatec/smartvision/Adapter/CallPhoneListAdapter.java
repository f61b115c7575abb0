/*
 * ListView adapter that shows shared-user phone numbers as rows, each with a divider and a check
 * mark. getView inflates item_screenrest for a new row and keeps its child views in a ViewHolder
 * set as the row's tag. It then fills the row from the model: the everyone label for "*", no
 * divider on the final row, and a check mark that follows the model's isSelect flag. setDatas
 * replaces the list without calling notifyDataSetChanged, so callers refresh the list view
 * themselves.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatec.smartvision.Model.SharedUserInfoModel;
import com.rensatec.smartvision.R;

import java.util.List;

public class CallPhoneListAdapter extends BaseAdapter {

    private Context context;
    private List<SharedUserInfoModel> list;
    private int selectItem = -1;

    public CallPhoneListAdapter(Context context, List<SharedUserInfoModel> maps) {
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

    public void setDatas(List<SharedUserInfoModel> list) {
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
        // A row is inflated only when there is no recycled view and the list is non-empty;
        // otherwise the holder is read back from the recycled view's tag.
        if (convertView == null && list.size() != 0) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_screenrest, null);
            holder.tv_screennrest_time = (TextView) view.findViewById(R.id.tv_screennrest_time);
            holder.view_screennrest = view.findViewById(R.id.view_screennrest);
            holder.iv_screennrest_select = (ImageView) view.findViewById(R.id.iv_screennrest_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        if (list.size() > 0) {
            SharedUserInfoModel model = list.get(position);
            // "*" stands for everyone
            if (model.phone.equals("*")) {
                holder.tv_screennrest_time.setText("所有人");
            } else {
                holder.tv_screennrest_time.setText(model.phone);
            }
            // With three items only position 2 hides its divider, so no line is drawn under the
            // last row.
            if (position == (list.size() - 1)) {
                holder.view_screennrest.setVisibility(View.GONE);
            } else {
                holder.view_screennrest.setVisibility(View.VISIBLE);
            }
            // Visibility is set in both branches because a recycled row may still show the
            // previous item's check mark.
            if (model.isSelect) {
                holder.iv_screennrest_select.setVisibility(View.VISIBLE);
            } else {
                holder.iv_screennrest_select.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        private TextView tv_screennrest_time;
        private View view_screennrest;
        private ImageView iv_screennrest_select;
    }
}
