/*
 * Lists cloud storage packages as cards that show a name, a description and a price with a period
 * suffix. A card's background marks whether its model reports isSelect, so selection lives in the
 * models: the caller changes isSelect and then refreshes the list. setDatas swaps the list
 * reference, and a listener slot typed by DeviceListAdapter's interface can be set.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatec.smartvision.Model.NewPackageModel;
import com.rensatec.smartvision.R;

import java.util.List;

public class NewCloudStorageBuyAdapter extends BaseAdapter {

    private final Context context;
    private List<NewPackageModel.NewCloudStorageModel> list;
    public NewCloudStorageBuyAdapter(Context context, List<NewPackageModel.NewCloudStorageModel> maps) {
        this.context = context;
        this.list = maps;
    }

    private DeviceListAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(DeviceListAdapter.OnItemClickLitener mlistener) {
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

    public void setDatas(List<NewPackageModel.NewCloudStorageModel> datas) {
        this.list = datas;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Left unassigned here because each branch below assigns it.
        View view ;
        ViewHolder holder;
        // A new card is inflated only when no recycled view is offered; a reused card supplies its
        // holder from the tag.
        if (convertView == null && list.size() != 0) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_cloudstorage, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            holder.ly_cloudstorage = (LinearLayout) view.findViewById(R.id.ly_cloudstorage);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        NewPackageModel.NewCloudStorageModel bean = list.get(position);
        holder.tv_title.setText(bean.getName());
        holder.tv_content.setText(bean.getContent());
        // The text is "¥", then the price, then the suffix from getPriceStr. For example, price
        // 9.9 with type 1 gives "¥9.9/" followed by the month string.
        holder.tv_money.setText("¥"+ bean.getPrice()+getPriceStr(context,bean.getPackageType()));
        // Both backgrounds are set explicitly so that a recycled card never keeps another
        // package's selected look.
        if(bean.isSelect()){
            holder.ly_cloudstorage.setBackground(context.getDrawable(R.drawable.view_cloud_select));
        }else{
            holder.ly_cloudstorage.setBackground(context.getDrawable(R.drawable.view_fillet));
        }
        return view;
    }

    /**
     * Maps 1 to a per-month suffix, 2 to per-year and 3 to per-day. Any other type returns an
     * empty string, so only "¥" and the price are shown. It uses the context passed in, not the
     * adapter's field.
     */
    public String getPriceStr(Context context, int PackageType){
        String str="";
        if(PackageType==1){
            str="/"+context.getString(R.string.price_month);
        }else if(PackageType==2){
            str="/"+context.getString(R.string.price_year);
        }else if(PackageType==3){
            str="/"+context.getString(R.string.price_day);
        }
        return str;
    }
    public static class ViewHolder {
        private TextView tv_title, tv_content, tv_money;
        private LinearLayout ly_cloudstorage;
    }

    /**
     * 列表项的点击事件接口
     */
    public interface OnItemClickLitener {
        /**
         * Receives the clicked view and the row's position.
         */
        void onItemClick(View view, int position);
    }

}
