/*
 * Shows a set of background choices. Each model's id picks a bundled image, and a marker image is
 * shown only on entries whose isSelect is true. getView sets both images on every call, because
 * rows are recycled through a ViewHolder kept in the view tag.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.rensatec.smartvision.Model.IdleScreenModel;
import com.rensatec.smartvision.R;

import java.util.List;

public class IdleScreenAdapter extends BaseAdapter {
    private Context context;
    private List<IdleScreenModel> list;


    /**
     * Keeps the caller's list reference; setDatas swaps it, and callers then call
     * notifyDataSetChanged.
     */
    public IdleScreenAdapter(Context context, List<IdleScreenModel> maps) {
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


    public void setDatas(List<IdleScreenModel> datas) {
        list = datas;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        View view = convertView;

        // A row is inflated only when no recycled view is passed in; otherwise the holder stored
        // in the tag is reused.
        if (view == null && this.list.size() != 0) {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(this.context);

            view = inflater.inflate(R.layout.item_idlescreen, null);

            viewHolder.iv_idlescren_choise = (ImageView) view.findViewById(R.id.iv_idlescren_choise);
            viewHolder.iv_idlescren_bg = (ImageView) view.findViewById(R.id.iv_idlescren_bg);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final IdleScreenModel model = this.list.get(position);
        // Ids 0 to 7 map to device_bg_1 to device_bg_8, one higher than the id; for example id 3
        // shows device_bg_4. Any other id sets no image, so a recycled row keeps the image it
        // showed before.
        if (model.id == 0) {
            viewHolder.iv_idlescren_bg.setImageResource(R.mipmap.device_bg_1);
        } else if (model.id == 1) {
            viewHolder.iv_idlescren_bg.setImageResource(R.mipmap.device_bg_2);
        } else if (model.id == 2) {
            viewHolder.iv_idlescren_bg.setImageResource(R.mipmap.device_bg_3);
        } else if (model.id == 3) {
            viewHolder.iv_idlescren_bg.setImageResource(R.mipmap.device_bg_4);
        } else if (model.id == 4) {
            viewHolder.iv_idlescren_bg.setImageResource(R.mipmap.device_bg_5);
        } else if (model.id == 5) {
            viewHolder.iv_idlescren_bg.setImageResource(R.mipmap.device_bg_6);
        } else if (model.id == 6) {
            viewHolder.iv_idlescren_bg.setImageResource(R.mipmap.device_bg_7);
        } else if (model.id == 7) {
            viewHolder.iv_idlescren_bg.setImageResource(R.mipmap.device_bg_8);
        }
        // GONE takes the marker out of the layout entirely, rather than leaving an empty space as
        // INVISIBLE would.
        if (model.isSelect) {
            viewHolder.iv_idlescren_choise.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_idlescren_choise.setVisibility(View.GONE);
        }


        return view;

    }

    private class ViewHolder {
        private ImageView iv_idlescren_choise;
        private ImageView iv_idlescren_bg;
    }

}
