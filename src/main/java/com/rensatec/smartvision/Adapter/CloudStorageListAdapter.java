/*
 * Adapter for cloud-storage plan cards, each showing a name, a description and a price with its
 * period. getView reuses rows through a ViewHolder tag. It builds the price text from the model's
 * price plus the suffix from getPriceStr. It also swaps the card background between a selected
 * drawable and an unselected drawable according to the model's select flag. setOnItemClickLitener
 * stores a listener whose type comes from DeviceListAdapter, and setDatas replaces the list
 * without notifying the list view.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatec.smartvision.Model.CloudStorageModel;
import com.rensatec.smartvision.R;

import java.util.List;

public class CloudStorageListAdapter extends BaseAdapter {

    private final Context context;
    private List<CloudStorageModel> list;

    /**
     * Typed by DeviceListAdapter's interface, not by the nested OnItemClickLitener declared at the
     * end of this class.
     */
    private  DeviceListAdapter.OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener( DeviceListAdapter.OnItemClickLitener onItemClickLitener ) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    public CloudStorageListAdapter(Context context, List<CloudStorageModel> maps) {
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

    public void setDatas(List<CloudStorageModel> list) {
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        // A card is inflated only when nothing can be recycled and the list is non-empty;
        // otherwise the cached holder is read from the recycled view's tag.
        if (convertView == null && list.size() != 0) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_cloudstorage, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            holder.ly_cloudstorage=(LinearLayout)view.findViewById(R.id.ly_cloudstorage);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        CloudStorageModel model = list.get(position);
        holder.tv_title.setText(model.getName());
        holder.tv_content.setText(model.getContent());
        // Example: a price of 10 with packageType 1 shows "¥10/" followed by the price_month
        // string.
        holder.tv_money.setText("¥" + model.getPrice() + getPriceStr(context,model.getPackageType()));
        // Both branches set a background so a recycled card does not keep another plan's
        // highlight.
        if(model.select) {
            holder.ly_cloudstorage.setBackground(context.getDrawable(R.drawable.view_cloud_select));
        }else{
            holder.ly_cloudstorage.setBackground(context.getDrawable(R.drawable.view_fillet));
        }
        return view;
    }

    public static class ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_money;
        private LinearLayout ly_cloudstorage;

    }

    /**
     * Maps 1, 2 and 3 to a slash plus the month, year or day string; any other type returns an
     * empty suffix, so only the bare price is shown.
     */
    public String getPriceStr(Context context,int packageType){
        String priceStr="";
        if(packageType==1){
            priceStr="/"+context.getString(R.string.price_month);
        }else if(packageType==2){
            priceStr="/"+context.getString(R.string.price_year);
        }else if(packageType==3){
            priceStr="/"+context.getString(R.string.price_day);
        }
        return priceStr;
    }

    /**
     * Callback shape taking the clicked view and its list position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}
