/*
 * Lists purchase orders in a ListView, one row per OrderInfo, showing the package name, order
 * time, amount paid, pay time and order number. getView inflates item_order only for a fresh row
 * and caches its five text views in a ViewHolder tag, then rebinds all five on every call.
 * setDatas replaces the list reference, so the caller must notify the adapter before the rows and
 * count update.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensatec.smartvision.Model.NewOrderDetailModel;
import com.rensatec.smartvision.R;
import com.rensatec.smartvision.Util.UtilTool;

import java.util.List;

public class NewOrderListAdapter extends BaseAdapter {

    private List<NewOrderDetailModel.OrderInfo> orderInfoList;
    private final Context context;

    public NewOrderListAdapter(Context context, List<NewOrderDetailModel.OrderInfo> lists) {
        this.context = context;
        this.orderInfoList = lists;
    }


    @Override
    public int getCount() {
        return orderInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDatas(List<NewOrderDetailModel.OrderInfo> orderInfoList) {
        this.orderInfoList = orderInfoList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row brings its ViewHolder as its tag; only a new row is inflated and has its
        // views looked up.
        if (convertView == null && orderInfoList.size() != 0) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
            holder.tv_packageName = (TextView) convertView.findViewById(R.id.tv_packageName);
            holder.tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_pay_time = convertView.findViewById(R.id.tv_pay_time);
            holder.tv_orderid = convertView.findViewById(R.id.tv_orderid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NewOrderDetailModel.OrderInfo orderModel = orderInfoList.get(position);

        holder.tv_packageName.setText(orderModel.getPackageName());

        // Each line is a resource label, a full-width colon, then the value; order and pay times
        // are timestamps that UtilTool.stampToDate turns into text.
        holder.tv_createTime.setText(context.getString(R.string.ipc_cloudstorage_orderlist_start)+"："+ UtilTool.stampToDate(String.valueOf(orderModel.getOrderTime())));
        // The amount is followed by the R.string.element text, e.g. a price of 30 gives the label,
        // the colon, 30, then that string.
        holder.tv_price.setText(context.getString(R.string.payment_amount) +"："+ orderModel.getPrice() + context.getString(R.string.element));
        // Unlike the other lines, this label is a fixed string rather than a string resource.
        holder.tv_pay_time.setText("支付时间："+UtilTool.stampToDate(String.valueOf(orderModel.getPayTime())));
        holder.tv_orderid.setText(context.getString(R.string.ipc_cloudstorage_orderlist_ordernumber)+"："+orderModel.getId() );

        return convertView;
    }

    /**
     * Declared static so a holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        private TextView tv_packageName,tv_createTime,tv_price,tv_pay_time,tv_orderid;
    }
}
