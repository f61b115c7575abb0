/*
 * Feeds a list view one row per shared user, reading the list it was given without copying it.
 * getCount, getItem and getView all index that same list, so a null list makes getCount throw.
 * Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensatec.smartvision.Model.SharedUserInfoModel;
import com.rensatec.smartvision.R;

import java.util.List;

/**
 * Lists the users a device is shared with: the phone and the right given (purview 1 may operate,
 * any other value view only, as the share detail screen shows it).
 */
public class SharedListAdapter extends BaseAdapter {

    private Context context;
    private List<SharedUserInfoModel> list;

    public SharedListAdapter(Context context, List<SharedUserInfoModel> maps) {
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

    /**
     * Only swaps the list reference. Rows redraw after notifyDataSetChanged is called.
     */
    public void setDatas(List<SharedUserInfoModel> list) {
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift whenever the list changes order or size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new row is inflated only when there is nothing to recycle. A recycled row already
        // carries its holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_shared, parent, false);
            holder.tv_shared_phone = (TextView) view.findViewById(R.id.tv_shared_phone);
            holder.tv_shared_purview = (TextView) view.findViewById(R.id.tv_shared_purview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Both texts are set on every bind, so a recycled row never shows the previous user's
        // phone or right.
        SharedUserInfoModel model = list.get(position);
        holder.tv_shared_phone.setText(model.phone);
        // Only the exact value 1 shows the operate text. For example, 0, 2 or any unexpected value
        // all fall to the view-only text.
        if (model.purview == 1) {
            holder.tv_shared_purview.setText("允许操作");
        } else {
            holder.tv_shared_purview.setText("仅限查看");
        }
        return view;
    }

    private class ViewHolder {
        private TextView tv_shared_phone;
        private TextView tv_shared_purview;
    }
}
