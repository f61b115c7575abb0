/*
 * Renders order records as read-only text rows: package name, a coloured service status, creation
 * time, validity period, price, service start and end times, and order id. Each label is built
 * from a localised prefix, a full-width colon and a value, with dates formatted through UtilTool.
 * There is no click handling. setDatas swaps the list, and the caller must refresh the view
 * afterwards.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensatec.smartvision.Model.OrderModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.UtilTool;

import java.util.List;

public class MyOrderListAdapter extends BaseAdapter {

    /**
     * Used both for inflation and for every string and colour lookup in getView.
     */
    private final Context context;
    private List<OrderModel> list;



    public MyOrderListAdapter(Context context, List<OrderModel> maps) {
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDatas(List<OrderModel> datas) {
        this.list = datas;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        // Inflates only when no recycled view is given; otherwise the tagged ViewHolder is reused.
        if (convertView == null && list.size() != 0) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            holder.tv_packageName = (TextView) view.findViewById(R.id.tv_packageName);
            holder.tv_isServe = (TextView) view.findViewById(R.id.tv_isServe);
            holder.tv_createTime = (TextView) view.findViewById(R.id.tv_createTime);
            holder.tv_packageType = (TextView) view.findViewById(R.id.tv_packageType);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_beginTime = (TextView) view.findViewById(R.id.tv_beginTime);
            holder.tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
            holder.tv_orderid = (TextView) view.findViewById(R.id.tv_orderid);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        OrderModel bean = list.get(position);
        holder.tv_packageName.setText(bean.packageName);
        // isServe 0, 1 and 2 map to not-started, active and completed, each with its own colour.
        // Any other value sets neither text nor colour, so the row keeps whatever status it showed
        // before recycling.
        if (bean.isServe == 0) {
            holder.tv_isServe.setText(context.getString(R.string.not_started));
            holder.tv_isServe.setTextColor(context.getResources().getColor(R.color.order_no));
        } else if (bean.isServe == 1) {
            holder.tv_isServe.setText(context.getString(R.string.ipc_cloudstorage_status_active));
            holder.tv_isServe.setTextColor(context.getResources().getColor(R.color.color_theme));
        } else if (bean.isServe == 2) {
            holder.tv_isServe.setText(context.getString(R.string.completed));
            holder.tv_isServe.setTextColor(context.getResources().getColor(R.color.order_com));
        }
        // createTime goes through UtilTool.stampToDate, unlike the begin and end times below,
        // which use a different conversion path.
        holder.tv_createTime.setText(context.getString(R.string.ipc_cloudstorage_orderlist_start) + "："+ UtilTool.stampToDate(bean.createTime));
        // packageType 1 shows a validity of 30 days and 2 shows 365, for example the prefix, "：30"
        // and the day string. Other values leave the earlier text in place.
        if (bean.packageType == 1) {
            holder.tv_packageType.setText(context.getString(R.string.service_validity) + "："+30+context.getString(R.string.price_day));
        } else if (bean.packageType == 2) {
            holder.tv_packageType.setText(context.getString(R.string.service_validity) + "："+365+context.getString(R.string.price_day));
        }
        // The price is concatenated as the model holds it, followed by the currency unit string.
        holder.tv_price.setText(context.getString(R.string.payment_amount) + "："+ bean.price+context.getString(R.string.element));
        // Start and end times go through the same two steps, dealDateFormat and then addDate_two
        // with 8. Changing one line without the other would show the two times on different bases.
        holder.tv_beginTime.setText(context.getString(R.string.service_start_time) + "："+ UtilTool.addDate_two(UtilTool.dealDateFormat(bean.beginTime),8) );
        holder.tv_endTime.setText(context.getString(R.string.service_expiration_time) + "："+ UtilTool.addDate_two(UtilTool.dealDateFormat(bean.endTime),8));
        holder.tv_orderid.setText(context.getString(R.string.ipc_cloudstorage_orderlist_ordernumber) + "："+ bean.id);
        return view;
    }

    /**
     * A static holder needs no reference to the adapter and only caches the eight text views.
     */
    private static class ViewHolder {
        private TextView tv_packageName, tv_isServe, tv_createTime, tv_packageType, tv_price, tv_beginTime, tv_endTime, tv_orderid;
    }
}
