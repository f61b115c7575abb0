/*
 * Fills a list with one row per cloud storage record. Each row shows the device name, the package
 * name and deadline or placeholder text depending on isOpen, and a button that starts a purchase
 * flow. Rows reuse inflated views through a ViewHolder kept in each view's tag. setDatas only
 * swaps the backing list, so callers must call notifyDataSetChanged afterwards for the rows to
 * change.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensatec.smartvision.Acctivity.Device.SetMealActivity;
import com.rensatec.smartvision.Acctivity.NewCloudStorageBuyActivity;
import com.rensatec.smartvision.Model.CloudStorageModel2;
import com.rensatec.smartvision.R;

import java.util.List;

public class CloudStorageListAdapter2 extends BaseAdapter {

    private final Context context;
    /**
     * Not final because setDatas replaces it; the adapter keeps the caller's list reference, so
     * edits the caller makes to that list appear on the next redraw.
     */
    private List<CloudStorageModel2> packageList;


    public CloudStorageListAdapter2(Context context, List<CloudStorageModel2> packageList) {
        this.context = context;
        this.packageList = packageList;
    }


    @Override
    public int getCount() {
        return packageList.size();
    }

    @Override
    public Object getItem(int i) {
        return packageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so a record's id changes whenever items before it are added
        // or removed.
        return i;
    }

    public void setDatas(List<CloudStorageModel2> datas) {
        packageList = datas;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View convertView = view;
        ViewHolder viewHolder = null;

        // A new row is inflated only when no recycled view is passed in; otherwise the holder
        // stored in the recycled view's tag is reused.
        if (convertView == null && packageList.size() != 0) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloud_storage_list, null);

            viewHolder.tv_device_name = (TextView) convertView.findViewById(R.id.tv_device_name);
            viewHolder.tv_package_name = (TextView) convertView.findViewById(R.id.tv_package_name);
            viewHolder.tv_deadline_time = (TextView) convertView.findViewById(R.id.tv_deadline_time);
            viewHolder.tv_buy = (TextView) convertView.findViewById(R.id.tv_renew);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CloudStorageModel2 cloudStorageModel = packageList.get(i);
        viewHolder.tv_device_name.setText(cloudStorageModel.getDeviceName());
        // Text is set in both branches on every bind because a recycled row still shows the
        // previous record's values.
        if (cloudStorageModel.isOpen()) {
            viewHolder.tv_package_name.setText(cloudStorageModel.getPackageName());
        }else {
            viewHolder.tv_package_name.setText("暂无套餐");
        }

        if (cloudStorageModel.isOpen()) {
            viewHolder.tv_deadline_time.setText("到期时间：" + cloudStorageModel.getPackageDeadline());
            viewHolder.tv_buy.setText("立即续订");
        } else {
            viewHolder.tv_deadline_time.setText(context.getString(R.string.cloud_storage_package));
            viewHolder.tv_buy.setText("马上开通");
        }

        // The listener is set again on each bind so the click captures this row's model, not the
        // one the recycled view showed before.
        viewHolder.tv_buy.setOnClickListener(v -> {
            String cardOrg = cloudStorageModel.getCardOrg();
            // A cardOrg of "01" opens a web order page in SetMealActivity with the uid appended as
            // cardNum. Any other value, including null, opens NewCloudStorageBuyActivity; null is
            // handled because equals is called on the literal.
            if ("01".equals(cardOrg)) {
                String url = "https://cloud.vendor.example/c/#/afOssOrderCenter?cardNum=" + cloudStorageModel.getUid();
                SetMealActivity.intentStart(context,url);

            } else {
                NewCloudStorageBuyActivity.intentStart(context, cloudStorageModel.getUid(), cloudStorageModel.getDeviceName());
            }

        });

        return convertView;
    }

    /**
     * Holds the four text views, looked up once per inflated row.
     */
    private static class ViewHolder {
        private TextView tv_device_name;
        private TextView tv_package_name;
        private TextView tv_deadline_time;
        private TextView tv_buy;
    }
}
