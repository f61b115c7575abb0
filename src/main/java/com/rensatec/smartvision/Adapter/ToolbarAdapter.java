/*
 * Builds each grid cell from a ToolbarModel, reading the list passed in or set by setDatas without
 * copying it. getView binds the name, then asks icon() for the image from toolbarid and the on
 * flag. It then sets the dim alpha and attaches a click listener that forwards the position to the
 * optional OnItemClickLitener. Cells are recycled through a ViewHolder in the view tag, and every
 * visual property is set again on each bind.
 */
package com.rensatec.smartvision.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatec.smartvision.Model.ToolbarModel;
import com.rensatec.smartvision.R;

import java.util.List;

/**
 * The play screens' tool grid: one icon and name per tool, the icon lit while the tool is on
 * (isSelect; for sleep, id 6, while isYinsi). In privacy mode (isYinsi) every tool but sleep is
 * dimmed, and so is the siren (id 7) while talking (isVoice), as the screens refuse those taps.
 * Taps go to the listener with the row's position; the screens dispatch on toolbarid.
 */
public class ToolbarAdapter extends BaseAdapter {

    private Context context;
    private List<ToolbarModel> list;
    /**
     * May stay null; taps on cells are then dropped silently.
     */
    private OnItemClickLitener onItemClickLitener;

    public ToolbarAdapter(Context context, List<ToolbarModel> maps) {
        this.context = context;
        this.list = maps;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    /**
     * Only swaps the list reference. The grid redraws after notifyDataSetChanged is called.
     */
    public void setDatas(List<ToolbarModel> list) {
        this.list = list;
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A new cell is inflated only when there is nothing to recycle. Otherwise the holder
        // stored in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_toolbar, parent, false);
            holder.iv_toolbar = (ImageView) view.findViewById(R.id.iv_toolbar);
            holder.tv_toolbar = (TextView) view.findViewById(R.id.tv_toolbar);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        ToolbarModel model = list.get(position);
        holder.tv_toolbar.setText(model.name);
        // For example, id 6 with isYinsi true and isSelect false gives on true and the lit sleep
        // icon. Id 2 with isSelect true gives the lit record icon, whatever isYinsi is.
        boolean on = model.toolbarid == 6 ? model.isYinsi : model.isSelect;
        holder.iv_toolbar.setImageResource(icon(model.toolbarid, on));
        // Example: id 7 with isVoice true and isYinsi false gives dimmed true. Id 6 with isYinsi
        // true is never dimmed, since the first clause excludes 6 and the second needs 7.
        boolean dimmed = (model.toolbarid != 6 && model.isYinsi) || (model.toolbarid == 7 && model.isVoice);
        // Alpha is set on both branches, so a recycled cell that was dimmed returns to full
        // opacity when reused for an enabled tool.
        view.setAlpha(dimmed ? 0.4f : 1f);
        // A fresh listener replaces the recycled cell's old one, so the captured position is
        // always the one of this bind. Dimmed cells still get it, so the listener must check the
        // tool's state itself.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLitener != null) {
                    onItemClickLitener.onItemClick(v, position);
                }
            }
        });
        return view;
    }

    /**
     * Ids 8 and 9 share the light icons. Any id outside 1 to 9 gets control_record, whatever the
     * on flag is.
     */
    private static int icon(int toolbarid, boolean on) {
        switch (toolbarid) {
            case 1:
                return on ? R.mipmap.video_volume_selected : R.mipmap.video_volume;
            case 2:
                return on ? R.mipmap.video_record_selected : R.mipmap.video_record;
            case 3:
                return on ? R.mipmap.video_flash_selected : R.mipmap.video_flash;
            case 4:
                return on ? R.mipmap.video_motion_selected : R.mipmap.video_motion;
            case 5:
                return on ? R.mipmap.video_xunhang_selected : R.mipmap.video_xunhang;
            case 6:
                return on ? R.mipmap.video_yinsi_selected : R.mipmap.video_yinsi;
            case 7:
                return on ? R.mipmap.video_jingdi_selected : R.mipmap.video_jingdi;
            case 8:
            case 9:
                return on ? R.mipmap.video_dengguang_selected : R.mipmap.video_dengguang;
            default:
                return R.mipmap.control_record;
        }
    }

    private class ViewHolder {
        private ImageView iv_toolbar;
        private TextView tv_toolbar;
    }
}
